/*
 * Turns label setup, bitmap and print calls into BPLZ commands written over a PrinterConnection,
 * and reads hexadecimal replies back through sendQuery. The inner classes reach the connection and
 * the copy, gap and label-width fields through the static accessors with BplzPrinter.this.
 * setLabelSize opens a format with ^XA and records the width of one copy. drawBitmap then
 * downloads the image once and places one field per copy, and printLabels closes the format with
 * ^XZ, so one label needs the calls in that order.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;

import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrintMethod;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.unit.PrnUnit;

import java.io.IOException;
import java.util.Arrays;

/**
 * Printer driver for the BPLZ command language.
 */

public class BplzPrinter {

    public PrinterConnection connection = null;
    public int copies = 1;
    public int gap = 0;
    public int labelWidth = 0;

    public static BplzPrinter create(PrinterConnection connection) {
        return new BplzPrinter(connection);
    }

    public BplzPrinter(PrinterConnection connection) {
        PrnUnit unit = PrnUnit.Dot;
        this.connection = connection;
    }

    public static PrinterConnection getConnection(BplzPrinter pthis) {
        return pthis.connection;
    }

    public static void setLabelWidth(BplzPrinter pthis, int width) {
        pthis.labelWidth = width;
    }

    public static int getCopies(BplzPrinter pthis) {
        return pthis.copies;
    }

    public static int getGap(BplzPrinter pthis) {
        return pthis.gap;
    }

    public static int getLabelWidth(BplzPrinter pthis) {
        return pthis.labelWidth;
    }

    public int sendQuery(String query) throws IOException {
        // clearInput runs before the query is written. The reply is then parsed as in the BPLT
        // driver: for a reply longer than six bytes, the four bytes starting six from the end;
        // otherwise the first four, read as hex.
        connection.clearInput();
        connection.write(query);
        connection.write("\r\n");

        byte[] inBuffer = new byte[1024];
        int rcvCnt = -1;

        rcvCnt = connection.readUntil(inBuffer, "\r\n");
        if (rcvCnt <= 0)
            throw new IllegalArgumentException();

        byte[] valBuffer;
        if (rcvCnt > 6) {
            valBuffer = new byte[4];
            System.arraycopy(inBuffer, rcvCnt - 6, valBuffer, 0, 4);
        } else {
            valBuffer = new byte[4];
            System.arraycopy(inBuffer, 0, valBuffer, 0, 4);
        }

        String retVal = new String(valBuffer);
        return Integer.valueOf(retVal, 16);
    }

    public class BplzPrintMethodQuery implements MethodCommands {

        @Override
        public PrintMethod readPrintMethod() throws IOException {
            // The hex value is used directly as an index into PrintMethod.values(), so it must be
            // a valid ordinal.
            int m = sendQuery(new String("~~WN00@eep,r,0D,0,1~"));
            return PrintMethod.values()[m];
        }

    }

    public class BplzSettings implements LabelSettings {
        /**
         * Adjust print density setting
         */
        @Override
        public void setDensity(int d) throws IOException {
            // Only the upper bound is enforced: 40 sends ~SD30, while negative values go out
            // unchanged.
            int density = d > 30 ? 30 : d;
            getConnection(BplzPrinter.this).write(
                    String.format("~SD%d\r\n", density));
        }

        @Override
        public void setPaperMode(PaperMode m) throws IOException {
            // WebSensing selects W and Continue selects N; every other mode, null included, falls
            // back to M.
            char mode = 'M';

            // Sensor type
            if (m == PaperMode.WebSensing)
                // Sensor : Web
                mode = 'W';
            else if (m == PaperMode.Continue)
                // Sensor : Continuous
                mode = 'N';
            else
                // Sensor : Mark
                mode = 'M';

            getConnection(BplzPrinter.this).write(
                    String.format("^XA^JSA^MN%c^XZ\r\n", mode));
        }

        @Override
        public void setDirection(PrinterDirection type) throws IOException {
            // Only Normal and Rotation180 are handled; any other direction throws before anything
            // is written.
            if (type == PrinterDirection.Normal) {
                getConnection(BplzPrinter.this).write(String.format("^XA^PON^XZ\r\n"));
            } else if (type == PrinterDirection.Rotation180) {
                getConnection(BplzPrinter.this).write(String.format("^XA^POI^XZ\r\n"));
            } else {
                throw new IllegalArgumentException();
            }
        }

    }

    public class BplzPrintControl implements PrintControl {

        @Override
        public void printLabels(int cqty, int sqty) throws IOException {
            if (cqty < 0)
                throw new IllegalArgumentException();
            if (sqty < 0)
                throw new IllegalArgumentException();

            // Both counts are always sent, so cqty 2 and sqty 0 give ^PQ2,,0. The trailing ^XZ
            // ends the format that setLabelSize opened.
            getConnection(BplzPrinter.this).write(
                    String.format("^PQ%d,,%d^XZ\r\n", cqty, sqty));

        }

        @Override
        public void cancelAll() throws IOException {

            // Written without a trailing CRLF, unlike the other commands here.
            getConnection(BplzPrinter.this).write(new String("~JA"));

        }

        @Override
        public void resetPrinter() throws IOException {
            getConnection(BplzPrinter.this).write(new String("~wn25@printpcs,s,a\r\n"));

        }

    }

    /**
     * No Printer Features
     *
     */
    public class BplzEmptyFeature implements ExtraCommands {
    }

    /**
     * Additional Printer Commands
     *
     */
    public class BplzEmptyExtension implements OptionCommands {
    }

    public class BplzGraphics implements ImageCommands {

        /**
         * Sets the label size in dots
         */
        @Override
        public void setLabelSize(int width, int height) throws IOException {
            // The width covers every copy side by side with gaps between: copies 2, gap 8 and
            // width 300 give 8 + 600 = 608 dots. ^XA is left open here and closed by printLabels.
            int sw = (getCopies(BplzPrinter.this) - 1) * getGap(BplzPrinter.this)
                    + getCopies(BplzPrinter.this) * width;
            getConnection(BplzPrinter.this).write(
                    String.format("^XA^PW%d^LL%d\r\n", sw, height));

            setLabelWidth(BplzPrinter.this, width);
        }

        @Override
        public void drawBitmap(int x, int y, Bitmap bmp) throws IOException {
            if (bmp == null)
                throw new IllegalArgumentException();

            int bw, bh, cbw;
            int rbw;
            int rvl;
            byte data[];
            byte out[];

            rvl = -1;

            bw = bmp.getWidth();
            bh = bmp.getHeight();
            // Row length is rounded up to whole 32-bit words, so width 100 gives 16 bytes per row.
            rbw = (bw + 31) / 32 * 32 / 8;

            // The buffer has 62 bytes beyond the rows, and out, twice the buffer's length,
            // receives the compressor's output.
            data = new byte[rbw * bh + 62];
            out = new byte[data.length * 2];

            Arrays.fill(data, (byte) 0);
            BitmapConverter conv = new BitmapConverter();
            rvl = conv.toMonochrome(bmp, data);
            if (rvl < 0)
                throw new IllegalArgumentException();

            // Every byte, the extra tail included, is inverted, flipping the polarity of the
            // converter's output.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ 0XFF);
            }

            byte nrm[] = new byte[]{(byte) 0b0111_1111, (byte) 0b1011_1111,
                    (byte) 0b1101_1111, (byte) 0b1110_1111, (byte) 0b1111_0111,
                    (byte) 0b1111_1011, (byte) 0b1111_1101, (byte) 0b1111_1110};

            // Clears every padding bit past the image width in each row by ANDing with masks that
            // each have a single zero bit, most significant first.
            for (int i = 0; i < bh; i++) {
                for (int t = bw; t < rbw * 8; t++) {
                    int by = t / 8;
                    int bi = t & 0x07;
                    data[i * rbw + by] = (byte) (data[i * rbw + by] & nrm[bi]);
                }
            }

            // Reverses the row order in place by swapping row i with row bh-1-i.
            for (int i = 0; i < bh / 2; i++) {
                byte tmp[] = new byte[rbw];
                System.arraycopy(data, (bh - i - 1) * rbw, tmp, 0, rbw);
                System.arraycopy(data, i * rbw, data, (bh - i - 1) * rbw, rbw);
                System.arraycopy(tmp, 0, data, i * rbw, rbw);
            }

            // Only the bh*rbw row bytes are compressed, with rbw as the row length. The returned
            // count is then used to copy the result into an array of exactly that length.
            cbw = conv.compress(data, bh * rbw, rbw, out);

            data = new byte[cbw];
            System.arraycopy(out, 0, data, 0, cbw);

            // The ~DG header gives the uncompressed total and the bytes per row, and the
            // compressed data follows; the image is stored once as R:PRNBUF.GRF.
            getConnection(BplzPrinter.this).write(
                    String.format("~DGR:PRNBUF.GRF,%d,%d,", bh * rbw, rbw));
            getConnection(BplzPrinter.this).write(data);

            // Each copy only recalls the stored graphic at its own origin, with x stepping by gap
            // plus label width: at x 0, width 300 and gap 8 the copies sit at 0 and 308.
            for (int i = 0; i < getCopies(BplzPrinter.this); i++) {
                if (i > 0) {
                    x += getGap(BplzPrinter.this) + getLabelWidth(BplzPrinter.this);
                }
                getConnection(BplzPrinter.this).write(
                        String.format("^FO%d,%d^XGR:PRNBUF.GRF,1,1^FS", x, y));
            }
        }

    }

    @Override
    public String toString() {
        return new String("BPLZ");
    }

}
