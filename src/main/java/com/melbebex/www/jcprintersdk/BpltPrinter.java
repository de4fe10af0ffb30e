/*
 * Turns label setup, bitmap and print calls into BPLT text commands written over a
 * PrinterConnection, and reads numeric replies back through sendQuery. The inner classes are bound
 * to an instance and reach the connection, copy count, gap and stored label width through the
 * static accessors with BpltPrinter.this. setLabelSize sizes one wide label that holds every copy
 * side by side and records the width of a single copy. drawBitmap uses that width to step each
 * later copy to the right, so setLabelSize has to run first when copies is above one; otherwise
 * labelWidth is still 0 and copies are spaced by the gap alone.
 */
package com.melbebex.www.jcprintersdk;

import android.graphics.Bitmap;

import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrintMethod;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.exception.BarFunctionNoSupportException;
import com.snbc.sdk.unit.PrnUnit;

import java.io.IOException;
import java.util.Arrays;

/**
 * Printer driver for the BPLT command language.
 */

public class BpltPrinter {
    public PrinterConnection connection = null;
    public int labelWidth;
    public int copies = 1;
    public int gap = 0;


    public static BpltPrinter create(PrinterConnection connection) {
        return new BpltPrinter(connection);
    }

    public BpltPrinter(PrinterConnection connection) {
        PrnUnit unit = PrnUnit.Dot;
        this.connection = connection;
    }

    public static PrinterConnection getConnection(BpltPrinter pthis) {
        return pthis.connection;
    }

    public static void setLabelWidth(BpltPrinter pthis, int width) {
        pthis.labelWidth = width;
    }

    public static int getCopies(BpltPrinter pthis) {
        return pthis.copies;
    }

    public static int getGap(BpltPrinter pthis) {
        return pthis.gap;
    }

    public static int getLabelWidth(BpltPrinter pthis) {
        return pthis.labelWidth;
    }

    /**
     * Writes the query and a CRLF, reads one reply up to CRLF, and parses four bytes of it as
     * hexadecimal. For a reply longer than six bytes the four start six from the end, so a 10-byte
     * reply yields bytes 4 to 7; shorter replies use the first four. A read count of 0 or less
     * throws IllegalArgumentException, and non-hex text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int sendQuery(String query) throws IOException {
        connection.write(query);
        connection.write("\r\n");

        byte[] inBuffer = new byte[1024];
        int rcvCnt = -1;

        rcvCnt = connection.readUntil(inBuffer, "\r\n");
        if (rcvCnt <= 0)
            throw new IllegalArgumentException();

        byte[] valBuffer = new byte[4];
        if (rcvCnt > 6)
            System.arraycopy(inBuffer, rcvCnt - 6, valBuffer, 0, 4);
        else
            System.arraycopy(inBuffer, 0, valBuffer, 0, 4);

        String retVal = new String(valBuffer);
        return Integer.valueOf(retVal, 16);
    }

    public class BpltPrintControl implements PrintControl {
        @Override
        public void cancelAll() throws IOException {
            throw new IOException("Not Supported");
        }

        @Override
        public void printLabels(int cqty, int sqty) throws IOException {
            if (cqty < 0)
                throw new IllegalArgumentException();
            if (sqty < 0)
                throw new IllegalArgumentException();

            // A zero second count sends the one-argument form, so cqty 2 and sqty 0 give PRINT 2;
            // otherwise both counts are sent, as in PRINT 2,3.
            if (sqty == 0)
                getConnection(BpltPrinter.this).write(String.format("PRINT %d\r\n",
                        cqty));
            else
                getConnection(BpltPrinter.this).write(
                        String.format("PRINT %d,%d\r\n", cqty, sqty));
        }

        @Override
        public void resetPrinter() throws BarFunctionNoSupportException {
            throw new BarFunctionNoSupportException("No Support");
        }
    }

    public class BpltEmptyFeature implements ExtraCommands {
    }

    public class BpltPrintMethodQuery implements MethodCommands {

        @Override
        public PrintMethod readPrintMethod() throws IOException {
            // The parsed value is used directly as an index into PrintMethod.values(), so the
            // reply must be a valid ordinal.
            int m = sendQuery(new String("~~WN00@eep,r,0D,0,1~"));
            return PrintMethod.values()[m];
        }
    }

    public class BpltSettings implements LabelSettings {
        @Override
        public void setDensity(int d) throws IOException {
            byte adj[] = new byte[16];
            adj[0] = 0;
            adj[1] = 1;
            adj[2] = 2;
            adj[3] = 3;
            adj[4] = 4;
            adj[5] = 5;
            adj[6] = 6;
            adj[7] = 8;
            adj[8] = 12;
            adj[9] = 14;
            adj[10] = 15;
            adj[11] = 16;
            adj[12] = 18;
            adj[13] = 20;
            adj[14] = 26;
            adj[15] = 30;
            // 6 is kept when no bracket matches, which happens for any d below 0; d above 30
            // matches no bracket either, so 30 itself is sent.
            int density = 6;
            if (d > 30)
                density = 30;
            // Use the index of the nearest entry in the density table
            for (int i = 0; i < 15; ++i) {
                // A tie goes to the lower index. For d 10 the bracket is 8..12 with distances 2
                // and 2, so 7 is sent; for d 11 the distances are 3 and 1, so 8 is sent.
                if ((d >= adj[i]) && (d <= adj[i + 1])) {
                    density = ((d - adj[i]) > (adj[i + 1] - d)) ? (i + 1)
                            : i;
                    break;
                }
            }
            getConnection(BpltPrinter.this).write(
                    String.format("DENSITY %d\r\n", density));
        }

        /**
         * MarkSensing sends a 2 mm GAP, Continue a zero GAP, and every other mode a 2 mm BLINE.
         */
        @Override
        public void setPaperMode(PaperMode m) throws IOException {
            String cmd;

            // Sensor type
            if (m == PaperMode.MarkSensing)
                // Sensor : Mark
                cmd = String.format("GAP 2 mm,0\r\n");
            else if (m == PaperMode.Continue)
                // Sensor : Continuous
                cmd = String.format("GAP 0,0\r\n");
            else
                cmd = String.format("BLINE 2 mm,0\r\n");

            getConnection(BpltPrinter.this).write(cmd);
        }

        @Override
        public void setDirection(PrinterDirection type) throws IOException {
            String cmd = null;
            // Only Normal gives direction 0; any other value, null included, sends direction 1.
            if (type == PrinterDirection.Normal)
                cmd = String.format("DIRECTION 0,0\r\n");
            else
                cmd = String.format("DIRECTION 1,0\r\n");

            getConnection(BpltPrinter.this).write(cmd);
        }
    }

    public class BpltEmptyExtension implements OptionCommands {
    }

    public class BpltGraphics implements ImageCommands {
        /**
         * The sent width spans every copy plus the gaps between them: copies 3, gap 16 and width
         * 200 give 2*16 + 3*200 = 632 dots. Only the single-copy width is stored, for drawBitmap's
         * offsets.
         */
        @Override
        public void setLabelSize(int width, int height) throws IOException {
            int sw = (getCopies(BpltPrinter.this) - 1) * getGap(BpltPrinter.this)
                    + getCopies(BpltPrinter.this) * width;
            getConnection(BpltPrinter.this).write(
                    String.format("SIZE %d dot,%d dot\r\n", sw, height));
            setLabelWidth(BpltPrinter.this, width);
        }

        @Override
        public void drawBitmap(int x, int y, Bitmap bmp) throws IOException {
            if (bmp == null)
                throw new IllegalArgumentException();

            int bw, bh;
            int rbw;
            byte data[];
            int rvl = -1;

            bw = bmp.getWidth();
            bh = bmp.getHeight();
            // Rows are padded to a multiple of 32 bits and stored as bytes: width 100 gives
            // (131/32)*32/8 = 16 bytes per row, so bits 100 to 127 of each row are padding.
            rbw = (bw + 31) / 32 * 32 / 8;
            data = new byte[rbw * bh];
            Arrays.fill(data, (byte) 0);
            BitmapConverter conv = new BitmapConverter();
            rvl = conv.toMonochrome(bmp, data);
            if (rvl < 0)
                throw new IllegalArgumentException();
            byte nrm[] = new byte[]{(byte) 0b1000_0000, (byte) 0b0100_0000,
                    (byte) 0b0010_0000, (byte) 0b0001_0000, (byte) 0b0000_1000,
                    (byte) 0b0000_0100, (byte) 0b0000_0010, (byte) 0b0000_0001};

            // Sets every padding bit past the image width in each row to 1, using the masks above,
            // which run from the most significant bit down.
            for (int i = 0; i < bh; i++) {
                for (int t = bw; t < rbw * 8; t++) {
                    int by = t / 8;
                    int bi = t & 0x07;
                    data[i * rbw + by] |= nrm[bi];
                }
            }

            // Swaps row i with row bh-1-i across the upper half, turning the buffer upside down in
            // place; with an odd height the middle row stays where it is.
            for (int i = 0; i < bh / 2; i++) {
                byte tmp[] = new byte[rbw];
                System.arraycopy(data, (bh - i - 1) * rbw, tmp, 0, rbw);
                System.arraycopy(data, i * rbw, data, (bh - i - 1) * rbw, rbw);
                System.arraycopy(tmp, 0, data, i * rbw, rbw);
            }

            // Each later copy moves right by gap plus label width: at x 0, width 200 and gap 16
            // they start at 0, 216 and 432. A failed data write is logged and rethrown.
            for (int i = 0; i < getCopies(BpltPrinter.this); i++) {
                if (i > 0) {
                    x += getGap(BpltPrinter.this) + getLabelWidth(BpltPrinter.this);
                }
                // Each copy gets its own BITMAP header ending in a comma, followed at once by the
                // raw rows, so the whole image is sent again for every copy.
                getConnection(BpltPrinter.this).write(
                        String.format("BITMAP %d,%d,%d,%d,%d,", x, y, rbw, bh, 1));
                try {
                    getConnection(BpltPrinter.this).write(data);
                } catch (Exception e) {
                    data = null;
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    @Override
    public String toString() {
        return new String("BPLT");
    }
}
