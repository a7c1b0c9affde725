/*
 * Cuts a bitmap into a row-major grid of equal tiles, either from a given bitmap or from a decoded
 * drawable resource whose row count comes from the image's shape.
 */
package com.jalsario.smart.puzzles.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalsario.smart.puzzles.App;

public class BitmapSplitter {

    public static Bitmap[] split(Bitmap bitmap, int columns, int rows) {

        if (rows <= 0 || columns <= 0) {
            return new Bitmap[0];
        }

        Bitmap[] result = new Bitmap[rows * columns];

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Tile size uses integer division, so leftover pixels at the right and bottom edges go
        // into no tile; for example, width 100 in 3 columns gives 33-pixel tiles and leaves out
        // one pixel column.
        int dx = bitmap.getWidth() / columns;
        int dy = bitmap.getHeight() / rows;

        for (int r = 0; r < rows; r++) {
            int y = r * dy;
            int height = Math.min(bitmapHeight - y, dy);

            for (int c  = 0; c < columns; c++) {
                int x = c * dx;
                int width = Math.min(bitmapWidth - x, dx);
                // Tile (r, c) is stored at index r * columns + c.
                result[r * columns + c] = Bitmap.createBitmap(bitmap, x, y, width, height);
            }
        }

        return result;
    }

    public static Bitmap[] splitResource(int resourceId, int maxElements) {
        Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), resourceId);

        // Tiles are square, with a side of width / maxElements; for example, a 400x300 image with
        // maxElements 4 gives a side of 100 and 3 rows.
        int calculatedRows = bitmap.getHeight() / (bitmap.getWidth() / maxElements);
        Bitmap[] result = split(bitmap, maxElements, calculatedRows);

        // The decoded source is recycled after the tiles have been cut from it.
        bitmap.recycle();

        return result;
    }

}
