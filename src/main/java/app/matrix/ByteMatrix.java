package app.matrix;

public final class ByteMatrix {
    /**
     * ByteBlock storage
     */
    private final ByteBlock[] blocks;
    /**
     * Row width of the byte matrix
     */
    private final int stride;

    /**
     * Number of blocks in matrix
     */
    private final int blockCount;
    /**
     * Starts at -1, so advance() must be called before current(). Otherwise the array index is out
     * of bounds.
     */
    private int currentIndex;

    ByteMatrix(int blocks, int blockSize) {

        this.blocks = new ByteBlock[blocks];
        for(int i=0, len = this.blocks.length; i<len; i++) {

            // For example, blockSize 2 gives (2 + 4) * 17 + 1 = 103 bytes per block.
            this.blocks[i] = new ByteBlock((((blockSize + 4) * 17) + 1));
        }

        // For example, blockSize 2 gives a stride of 34.
        this.stride = blockSize * 17;
        this.blockCount = blocks;
        this.currentIndex = -1;
    }

    ByteBlock current() {

        return blocks[currentIndex];
    }
    public byte[][] toMatrix(int instructionCount, int blockSize) {

        // Allocate enough memory for the complete byte matrix
        byte[][] matrix = new byte[blockCount * blockSize][stride * instructionCount];
        int width = blockCount * blockSize;

        // Rows are filled bottom-up, each block repeated blockSize times
        for(int i = 0; i<width; i++) {

            // For example, with 3 blocks of size 2 the width is 6: rows 5 and 4 come from block 0,
            // and rows 1 and 0 from block 2.
            matrix[width - i - 1] = blocks[i / blockSize].getColumn(instructionCount);
        }

        return matrix;
    }

    void advance() {

        this.currentIndex++;
    }
}
