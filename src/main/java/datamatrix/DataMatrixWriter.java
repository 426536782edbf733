package datamatrix;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * Writer for DATA_MATRIX only. encode checks its input, turns the text into codewords, places them
 * in a grid, and adds the pattern rows and columns around each block.
 */
public final class DataMatrixWriter implements Writer {
   /**
    * Copies a ByteMatrix into a new BitMatrix of the same width and height. Only cells holding
    * exactly 1 are set; any other value leaves the bit as it was after output.clear().
    */
   private static BitMatrix convertByteMatrixToBitMatrix(ByteMatrix matrix) {
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      BitMatrix output = new BitMatrix(width, height);
      output.clear();

      for(int x = 0; x < width; ++x) {
         for(int y = 0; y < height; ++y) {
            if(matrix.get(x, y) == 1) {
               output.set(x, y);
            }
         }
      }
      return output;
   }

   /**
    * Builds the full symbol from the data region. Pattern rows and columns are inserted around
    * each block, so matrixX and matrixY run ahead of x and y.
    */
   private static BitMatrix encodeLowLevel(DefaultPlacement placement, SymbolInfo symbolInfo) {
      int dataWidth = symbolInfo.getSymbolDataWidth();
      int dataHeight = symbolInfo.getSymbolDataHeight();
      ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
      int matrixY = 0;

      // matrixY advances once per data row plus once per inserted pattern row. The total has to
      // match the ByteMatrix height taken from symbolInfo.getSymbolHeight().
      for(int y = 0; y < dataHeight; ++y) {
         int matrixX;
         // alternating row above each block
         if(y % symbolInfo.matrixHeight == 0) {
            matrixX = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               matrix.set(matrixX, matrixY, x % 2 == 0);
               ++matrixX;
            }

            ++matrixY;
         }

         matrixX = 0;

         // With a block width of 4 and a data width of 8, each data row writes 8 cells plus 2 per
         // block, 12 in all. The pattern rows write symbolInfo.getSymbolWidth() cells, so the two counts need
         // to agree.
         for(int x = 0; x < dataWidth; ++x) {
            // solid column left of each block
            if(x % symbolInfo.matrixWidth == 0) {
               matrix.set(matrixX, matrixY, true);
               ++matrixX;
            }

            matrix.set(matrixX, matrixY, placement.getBit(x, y));
            ++matrixX;
            int blockWidth = symbolInfo.matrixWidth;
            // alternating column right of each block
            if(x % blockWidth == blockWidth - 1) {
               // The value depends on y, not x, so this column alternates down the rows.
               matrix.set(matrixX, matrixY, y % 2 == 0);
               ++matrixX;
            }
         }

         ++matrixY;
         int blockHeight = symbolInfo.matrixHeight;
         // solid row below each block
         if(y % blockHeight == blockHeight - 1) {
            matrixX = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               matrix.set(matrixX, matrixY, true);
               ++matrixX;
            }

            ++matrixY;
         }
      }

      return convertByteMatrixToBitMatrix(matrix);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      // Empty contents are rejected before the format and size checks run.
      if(contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if(format != BarcodeFormat.DATA_MATRIX) {
         StringBuilder message = new StringBuilder();
         message.append("Can only encode DATA_MATRIX, but got ");
         message.append(format);
         throw new IllegalArgumentException(message.toString());
      } else if(width < 0 || height < 0) {
         StringBuilder message = new StringBuilder();
         message.append("Requested dimensions are too small: ");
         message.append(width);
         message.append('x');
         message.append(height);
         throw new IllegalArgumentException(message.toString());
      } else {
         SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
         if(hints != null) {
            // A hint value that is not a SymbolShapeHint throws ClassCastException here.
            SymbolShapeHint requestedShape = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if(requestedShape != null) {
               shape = requestedShape;
            }
            // size hints are read but not used
            hints.get(EncodeHintType.MIN_SIZE);
            hints.get(EncodeHintType.MAX_SIZE);
         }

         String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
         // The symbol size is chosen from the length of the encoded string, not the length of the
         // raw contents.
         SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
         String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
         DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
         // Called before encodeLowLevel reads cells through placement.getBit.
         placement.place();
         return encodeLowLevel(placement, symbolInfo);
      }
   }
}
