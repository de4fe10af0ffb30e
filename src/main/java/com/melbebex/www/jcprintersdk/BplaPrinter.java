/*
 * Turns label settings, quantities, text setup and bitmaps into printer command strings and raw
 * bytes, all written to one PrinterConnection held in the writer field. The inner classes
 * implement the command interfaces and write through their enclosing instance, reading its
 * columns, columnSpacing and rowSpacing. printText stores its font size in rowSpacing, and
 * printBitmap adds that value to the x offset of each column after the first, so calling printText
 * first changes where images land. Control characters are kept in static fields and read through
 * static getters.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;

import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrintMethod;
import com.snbc.sdk.barcode.enumeration.PrintMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.exception.BarFunctionNoSupportException;
import com.snbc.sdk.unit.PrnUnit;

import java.io.IOException;
import java.util.Arrays;

public class BplaPrinter {
    public PrinterConnection writer;

    public int columns;
    public int columnSpacing;
    public int rowSpacing;

    public static char stxChar = 2;
    public static char sohChar = 1;
    public static char crChar = 13;
    public static char lfChar = 10;

    /**
     * Starts with one column and zero spacings; the unit and mode locals are not kept, so only the
     * connection and these three fields make up the state.
     */
    public BplaPrinter(PrinterConnection out) {
        this.writer = null;
        PrnUnit unit = PrnUnit.Dot;
        this.columns = 1;
        this.columnSpacing = 0;
        this.rowSpacing = 0;
        PrintMode mode = PrintMode.TearOff;
        this.writer = out;
    }

    public static BplaPrinter create(PrinterConnection out) {
        return new BplaPrinter(out);
    }

    @Override
    public String toString() {
        return new String("BPLA");
    }


    /**
     * Reports that the print method cannot be queried by always throwing.
     */
    public class PrintMethodStub implements MethodCommands {
        @Override
        public PrintMethod getPrintMethod() throws BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }
    }

    public class QuantityWriter implements PrintControl {
        @Override
        public void print(int total, int width) throws IOException {
            // Negative totals throw before anything is written; %04d only pads, so 5 gives "Q0005"
            // but 12345 gives five digits, and an "E" line always follows.
            if (total < 0)
                throw new IllegalArgumentException();
            BplaPrinter.this.writer.write(String.format("Q%04d\r\nE\r\n", new Object[]{Integer.valueOf(total)}));
        }

        @Override
        public void unsupportedReset() throws IOException {
            throw new IOException("Not Supported");
        }

        @Override
        public void unsupportedQuantity() throws BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("Not Supported");
        }
    }

    public class SettingsWriter implements LabelSettings {
        @Override
        public void setPaperMode(PaperMode mode) throws IOException {
            // Only Continue mode sends 64 as the second value; any other mode sends 0. Both values
            // are written as two hex digits, so 64 becomes "40".
            int gap = 0;
            if (mode == PaperMode.Continue)
                gap = 64;
            BplaPrinter.this.writer.write(String.format("%cj2%02x%02x%c%c", new Object[]{Character.valueOf(BplaPrinter.getStxChar()), Integer.valueOf(64), Integer.valueOf(gap), Character.valueOf(BplaPrinter.getCrChar()), Character.valueOf(BplaPrinter.getLfChar())}));
        }

        @Override
        public void setDirection(PrinterDirection direction) throws IOException {
            if (direction == PrinterDirection.Normal) {
                BplaPrinter.this.writer.write(String.format(String.valueOf(BplaPrinter.getStxChar()) + "u0\r\n", new Object[0]));
            } else if (direction == PrinterDirection.Rotation180) {
                BplaPrinter.this.writer.write(String.format(String.valueOf(BplaPrinter.getStxChar()) + "u1\r\n", new Object[0]));
            } else {
                // Any direction other than Normal or Rotation180 throws, and nothing is written.
                throw new IllegalArgumentException();
            }
        }

        @Override
        public void setLabelHeight(int labelHeight) throws IOException {
            int arg = labelHeight;
            // Heights above 30 are clamped to 30, so 45 writes "H30"; smaller or negative values
            // pass unchanged.
            if (arg > 30)
                arg = 30;
            BplaPrinter.this.writer.write(String.format("H%02d\r\n", new Object[]{Integer.valueOf(arg)}));
        }
    }

    public class ImagePrinter implements ImageCommands {
        @Override
        public void printBitmap(int x, int y, Bitmap bmp) throws IOException, InterruptedException {
            if (bmp == null)
                throw new IllegalArgumentException();
            int nBmpWidth = bmp.getWidth();
            int nBmpHeight = bmp.getHeight();
            // Each row is padded to a multiple of 32 pixels and then counted in bytes; width 50
            // gives 81/32=2, times 32 is 64 bits, which is 8 bytes.
            int nBytePerRow = (nBmpWidth + 31) / 32 * 32 / 8;
            byte[] pixels = new byte[nBytePerRow * nBmpHeight];
            Arrays.fill(pixels, (byte) 0);
            BitmapConverter conv = new BitmapConverter();
            // A negative result from the converter counts as failure.
            if (conv.convert(bmp, pixels) < 0)
                throw new IllegalArgumentException();
            // invert all pixel bits
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = (byte) (pixels[i] ^ 255);
            // mask the padding bits past the bitmap width in each row
            byte[] mask = {-128, 64, 32, 16, 8, 4, 2, 1};
            int low;
            // The loop variable counts rows, not bits; with width 50 and 8 bytes per row, bits 50
            // to 63 of each row are cleared so padding stays zero after the inversion.
            for (int xBit = 0; xBit < nBmpHeight; xBit++) {
                low = nBmpWidth;
                while (low < nBytePerRow * 8) {
                    byte[] arrayOfByte = pixels;
                    int i = xBit * nBytePerRow + low / 8;
                    // mask is ordered from the most significant bit, so bit index low&7 maps to
                    // the matching bit of its byte.
                    arrayOfByte[i] = (byte) (arrayOfByte[i] & ~mask[low & 0x7]);
                    low++;
                }
            }
            // swap rows from the top half with rows from the bottom half
            for (low = 0; low < nBmpHeight / 2; low++) {
                // This reverses the row order; an odd middle row stays in place, and a new row
                // buffer is allocated for each swap.
                byte[] lastbuf = new byte[nBytePerRow];
                int iTemp = (nBmpHeight - low - 1) * nBytePerRow;
                System.arraycopy(pixels, iTemp, lastbuf, 0, nBytePerRow);
                iTemp = low * nBytePerRow;
                System.arraycopy(pixels, iTemp, pixels, (nBmpHeight - low - 1) * nBytePerRow, nBytePerRow);
                System.arraycopy(lastbuf, 0, pixels, iTemp, nBytePerRow);
            }
            Thread.sleep(50L);
            // The Integer is formatted with %s, so the header is SOH followed by the text "68" and
            // CRLF.
            BplaPrinter.this.writer.write(String.format("%s%s\r\n", new Object[]{Character.valueOf(BplaPrinter.getSohChar()), Integer.valueOf(68)}));
            for (int n = 0; n < BplaPrinter.this.columns; n++) {
                // x is reassigned rather than recomputed, so offsets add up: with columnSpacing 0
                // and rowSpacing 24, three columns sit at x, x+24 and x+48.
                if (n > 0)
                    x += BplaPrinter.this.columnSpacing + BplaPrinter.this.rowSpacing;
                // y comes before x, each padded to four digits.
                BplaPrinter.this.writer.write(String.format("1Y11001%04d%04d%s", new Object[]{Integer.valueOf(y), Integer.valueOf(x), Character.valueOf(BplaPrinter.getCrChar())}));
                int w = nBytePerRow * 8;
                int h = nBmpHeight;
                byte[] h2 = new byte[4];
                // The padded width and the height are sent as two-byte little-endian values; width
                // 64 sends 64 then 0, and values above 65535 lose their high bits.
                h2[0] = (byte) (w % 256);
                h2[1] = (byte) (w / 256);
                h2[2] = (byte) (h % 256);
                h2[3] = (byte) (h / 256);
                BplaPrinter.this.writer.write(h2);
                BplaPrinter.this.writer.write(pixels);
                BplaPrinter.this.writer.write("\r\n");
            }
            // A single trailer follows all columns: STX and the text "72".
            BplaPrinter.this.writer.write(String.format("%s%s\r\n", new Object[]{Character.valueOf(BplaPrinter.getStxChar()), Integer.valueOf(72)}));
        }

        @Override
        public void printText(int fontsize, int angle) throws IOException {
            String cmd = new String(new char[]{BplaPrinter.getStxChar()});
            BplaPrinter.this.writer.write(cmd + "N\r\n");
            cmd = new String(new char[]{BplaPrinter.getStxChar()});
            // The total width is every column at fontsize plus the gaps between them; 2 columns,
            // spacing 8 and font 24 give 8+48=56, written as "Kw0056".
            int hope = (BplaPrinter.getColumns(BplaPrinter.this) - 1) * BplaPrinter.getColumnSpacing(BplaPrinter.this) + BplaPrinter.getColumns(BplaPrinter.this) * fontsize;
            BplaPrinter.this.writer.write(String.format(cmd + "Kw%04d\r\n" + new String(new char[]{BplaPrinter.getStxChar(), 'c'}) + "%04d\r\n" + new String(new char[]{BplaPrinter.getStxChar()}) + "L\r\nA2\r\n", new Object[]{
                        Integer.valueOf(hope), Integer.valueOf(angle)
            }));
            // The font size is saved as rowSpacing so that later printBitmap calls use it as a
            // column shift.
            BplaPrinter.setRowSpacing(BplaPrinter.this, fontsize);
        }
    }

    public class EmptyCommands implements ExtraCommands {
    }

    public class EmptyOptions implements OptionCommands {
    }

    public static char getStxChar() {
        return stxChar;
    }

    public static char getSohChar() {
        return sohChar;
    }

    public static char getCrChar() {
        return crChar;
    }

    public static char getLfChar() {
        return lfChar;
    }

    /**
     * These static accessors let code outside the instance read or set the fields; printText uses
     * them, while printBitmap reads the fields directly.
     */
    public static PrinterConnection getWriter(BplaPrinter printer) {
        return printer.writer;
    }

    public static int getColumns(BplaPrinter printer) {
        return printer.columns;
    }

    public static int getColumnSpacing(BplaPrinter printer) {
        return printer.columnSpacing;
    }

    public static void setRowSpacing(BplaPrinter printer, int fontsize) {
        printer.rowSpacing = fontsize;
    }

    public static int getRowSpacing(BplaPrinter printer) {
        return printer.rowSpacing;
    }
}
