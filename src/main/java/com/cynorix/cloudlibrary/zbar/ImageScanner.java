/*
 * Finds every barcode ZXing can read in the crop of a grey Image and keeps them as a chain of
 * Symbols for getResults. scanImage decodes the crop as given first. Only when that finds nothing
 * does it turn the whole plane a quarter and decode the matching crop again. Each scan replaces
 * the previous results.
 */
package com.cynorix.cloudlibrary.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the barcodes in the crop of an Image, lying either way (ZXing reads them).
 */
public class ImageScanner {

    /**
     * Filled once in the static block and only read after that by every decode.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * Starts as an empty set, so getResults before any scan gives no symbols rather than null.
     */
    private SymbolSet results = new SymbolSet(null);

    /** Density settings only tune the native scanner; ZXing needs none. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** The number of barcodes found; getResults holds them. */
    public int scanImage(Image image) {
        Result[] found = decode(image.data, image.width, image.cropX, image.cropY, image.cropWidth, image.cropHeight);
        if (found.length == 0) {
            // Turning swaps the axes, so the turned plane is image.height wide and the crop's x/y
            // and width/height swap too: a 640×480 frame cropped at (100, 50, 200, 100) is
            // searched in a 480-wide plane at (50, 100, 100, 200).
            byte[] turned = transpose(image.data, image.width, image.height);
            found = decode(turned, image.height, image.cropY, image.cropX, image.cropHeight, image.cropWidth);
        }
        Symbol first = null;
        // Built from the last result backwards so the chain keeps ZXing's order: for results A, B,
        // B is made first with no next, then A pointing at B.
        for (int i = found.length - 1; i >= 0; i--) {
            first = new Symbol(type(found[i]), found[i].getText(), first);
        }
        results = new SymbolSet(first);
        return found.length;
    }

    public SymbolSet getResults() {
        return results;
    }

    private static Result[] decode(byte[] data, int width, int left, int top, int cropWidth, int cropHeight) {
        // The height comes from the array length, so bytes past the last full row are not read,
        // and the crop must lie inside width × height.
        int height = data.length / width;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                left, top, cropWidth, cropHeight, false);
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (NotFoundException e) {
            // No barcode gives an empty array, not an error, which is what lets scanImage try the
            // turned plane.
            return new Result[0];
        }
    }

    /** The luminance plane turned a quarter, so that vertical barcodes read across. */
    private static byte[] transpose(byte[] data, int width, int height) {
        byte[] turned = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x 3, y 2) of a 640×480 frame lands at 3 × 480 + 2 = 1442, row 3 and
                // column 2 of a plane 480 bytes wide.
                turned[x * height + y] = data[y * width + x];
            }
        }
        return turned;
    }

    private static int type(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        switch (format) {
            case QR_CODE:
                return Symbol.QRCODE;
            case CODE_128:
                return Symbol.CODE128;
            case CODABAR:
                return Symbol.CODABAR;
            case EAN_13:
                // EAN-13 codes with the book prefixes 978 or 979 are reported as ISBN13; formats
                // with no ZBar number give NONE.
                return result.getText().startsWith("978") || result.getText().startsWith("979") ? Symbol.ISBN13 : Symbol.EAN13;
            case EAN_8:
                return Symbol.EAN8;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case CODE_39:
                return Symbol.CODE39;
            case CODE_93:
                return Symbol.CODE93;
            case ITF:
                return Symbol.I25;
            case PDF_417:
                return Symbol.PDF417;
            default:
                return Symbol.NONE;
        }
    }
}
