/*
 * Holds two kinds of fixed data: int arrays named STYLEABLE_n, each a list of integer attribute
 * ids, and int constants named STYLEABLE_n_INDEX_k that give a position inside the array with the
 * same n. No logic runs here. A caller reads one entry as STYLEABLE_n[STYLEABLE_n_INDEX_k], and
 * both names must carry the same n, because one id can sit at different positions in different
 * arrays. The index constants are compile-time constants that javac copies into calling classes,
 * while each array is one shared object whose elements any code can overwrite. Declaration order
 * carries no meaning: index constants for many arrays are interleaved, and the arrays follow in
 * numeric order.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of single attributes within them:
 * STYLEABLE_n_INDEX_k is slot k of STYLEABLE_n.
 */
public abstract class ResourceIds {
    /**
     * A worked read: STYLEABLE_26 starts 16842804, 16842901, 16842904, 16842923, 16843039,
     * 16843087, 16843237, 2130968776, 2130968777, 2130968780, 2130968781, 2130968783, 2130968784,
     * so STYLEABLE_26[STYLEABLE_26_INDEX_12] yields 2130968784. This is a static final int with a
     * literal initializer, so classes that use it get the value 12 built in at compile time. If
     * the number here changes and those classes are not recompiled, they keep reading the old
     * slot.
     */
    public static final int STYLEABLE_26_INDEX_12 = 12;
    /**
     * STYLEABLE_107 holds ten ids, so its valid positions are 0 through 9. Positions count
     * entries, not distances between ids: the first five ids are 2130968932 to 2130968936, the
     * list then skips 2130968937, and slot 5 reads 2130968938. An index therefore cannot be found
     * by subtracting the first id from another id.
     */
    public static final int STYLEABLE_107_INDEX_5 = 5;
    /**
     * STYLEABLE_123 holds 65 ids, at positions 0 to 64. Counting along it, slot 35 reads
     * 2130969043, the entry right after 2130969040. Nothing ties this int to its array at compile
     * time. Passing it to an array with 35 or fewer entries, such as STYLEABLE_107, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_123_INDEX_35 = 35;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    /**
     * STYLEABLE_76 is {2130968738, 2130969875}, so index 0 reads 2130968738 and only 0 and 1 are
     * in range.
     */
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_107_INDEX_6 = 6;
    /**
     * STYLEABLE_121 holds sixteen ids, at positions 0 to 15. Named constants cover 0 to 10, then
     * 12 and 14. A slot without a constant is still a valid array position; it just has no name in
     * this class.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_36 = 36;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    /**
     * STYLEABLE_68 is the one-element array {16843296}, so 0 is its only valid position. The same
     * id also appears in STYLEABLE_106 at slot 2, which shows that an id's position depends on
     * which array holds it.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_107_INDEX_7 = 7;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_37 = 37;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_107_INDEX_8 = 8;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_38 = 38;
    /**
     * STYLEABLE_19 has twelve ids, and every position from 0 to 11 has a constant. Slot 6 reads
     * 2130969144, the first entry after the six ids 2130968668 to 2130968683.
     */
    public static final int STYLEABLE_19_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_107_INDEX_9 = 9;
    public static final int STYLEABLE_121_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_39 = 39;
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_40 = 40;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_69_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_41 = 41;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    public static final int STYLEABLE_69_INDEX_3 = 3;
    /**
     * STYLEABLE_78 and STYLEABLE_79 each hold three ids and differ only at slot 0 (16843958
     * against 16842804). Slots 1 and 2 hold 16844159 and 2130969304 in both arrays, so their
     * INDEX_1 and INDEX_2 constants read the same values from either array.
     */
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_42 = 42;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    /**
     * STYLEABLE_45 is {2130968689, 2130968690}. Its slot 0 matches the single entry of
     * STYLEABLE_47, so STYLEABLE_45[STYLEABLE_45_INDEX_0] and STYLEABLE_47[STYLEABLE_47_INDEX_0]
     * both yield 2130968689.
     */
    public static final int STYLEABLE_45_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_43 = 43;
    public static final int STYLEABLE_19_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_45_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    /**
     * STYLEABLE_111 has eight ids, and all eight positions are named. Slot 6 reads 2130969017.
     * That id also sits at slot 3 of STYLEABLE_11, slot 0 of STYLEABLE_43, slot 4 of STYLEABLE_46
     * and slot 9 of STYLEABLE_69, so the index number must come from the array being read.
     */
    public static final int STYLEABLE_111_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_44 = 44;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_69_INDEX_6 = 6;
    public static final int STYLEABLE_111_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_45 = 45;
    public static final int STYLEABLE_19_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    /**
     * STYLEABLE_46 holds seventeen ids, at positions 0 to 16. Constants exist for 0 through 12 and
     * for 15 and 16. Slot 16 is the last one and reads 2130969874.
     */
    public static final int STYLEABLE_46_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_7 = 7;
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_111_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_10 = 10;
    public static final int STYLEABLE_123_INDEX_46 = 46;
    public static final int STYLEABLE_19_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_46_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_8 = 8;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_111_INDEX_3 = 3;
    /**
     * For STYLEABLE_121 the named positions jump from 10 to 12. Slot 12 reads 2130969106. The
     * twelve entries before it, at positions 0 to 11, run from 16842901 to 16844165.
     */
    public static final int STYLEABLE_121_INDEX_12 = 12;
    public static final int STYLEABLE_123_INDEX_47 = 47;
    public static final int STYLEABLE_19_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_46_INDEX_2 = 2;
    public static final int STYLEABLE_69_INDEX_9 = 9;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_111_INDEX_4 = 4;
    /**
     * Slot 14 of STYLEABLE_121 reads 2130969703. Slot 15, the last, holds 2130969758 and has no
     * named constant.
     */
    public static final int STYLEABLE_121_INDEX_14 = 14;
    public static final int STYLEABLE_123_INDEX_48 = 48;
    public static final int STYLEABLE_19_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_46_INDEX_3 = 3;
    public static final int STYLEABLE_69_INDEX_10 = 10;
    public static final int STYLEABLE_111_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_49 = 49;
    public static final int STYLEABLE_19_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_46_INDEX_4 = 4;
    public static final int STYLEABLE_69_INDEX_11 = 11;
    public static final int STYLEABLE_111_INDEX_6 = 6;
    /**
     * STYLEABLE_122 is the one-element array {2130969753}, so reading it at any index other than 0
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_122_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_50 = 50;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_46_INDEX_5 = 5;
    public static final int STYLEABLE_69_INDEX_12 = 12;
    public static final int STYLEABLE_81_INDEX_0 = 0;
    public static final int STYLEABLE_111_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_51 = 51;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_46_INDEX_6 = 6;
    public static final int STYLEABLE_69_INDEX_13 = 13;
    public static final int STYLEABLE_81_INDEX_1 = 1;
    /**
     * Constants for STYLEABLE_123 appear in two interleaved runs: this one from 0 upward, and an
     * earlier one from 35 upward. Their order has no effect, because each is an independent
     * literal. Moving these lines around changes no value.
     */
    public static final int STYLEABLE_123_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_52 = 52;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    public static final int STYLEABLE_46_INDEX_7 = 7;
    public static final int STYLEABLE_69_INDEX_14 = 14;
    public static final int STYLEABLE_81_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_53 = 53;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_46_INDEX_8 = 8;
    public static final int STYLEABLE_69_INDEX_15 = 15;
    public static final int STYLEABLE_123_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_54 = 54;
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_46_INDEX_9 = 9;
    public static final int STYLEABLE_69_INDEX_16 = 16;
    public static final int STYLEABLE_123_INDEX_3 = 3;
    /**
     * Named STYLEABLE_123 positions go from 54 straight to 57. Slots 55 and 56 hold 2130969590 and
     * 2130969593. The same pair fills slots 17 and 18 of STYLEABLE_23 and slots 0 and 1 of
     * STYLEABLE_77, so reading it from STYLEABLE_123 needs positions 55 and 56, not another
     * array's constants.
     */
    public static final int STYLEABLE_123_INDEX_57 = 57;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_46_INDEX_10 = 10;
    /**
     * STYLEABLE_69 holds 21 ids. Its named positions run 0 to 16, then 19 and 20. Slot 19 reads
     * 2130969645, and slot 20, the last, reads 2130969646.
     */
    public static final int STYLEABLE_69_INDEX_19 = 19;
    public static final int STYLEABLE_123_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_58 = 58;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_46_INDEX_11 = 11;
    public static final int STYLEABLE_69_INDEX_20 = 20;
    public static final int STYLEABLE_123_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_59 = 59;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_46_INDEX_12 = 12;
    public static final int STYLEABLE_123_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_60 = 60;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    /**
     * Slot 15 of STYLEABLE_46 reads 2130969601. Slots 13 and 14 hold 2130969590 and 2130969593 and
     * have no constant.
     */
    public static final int STYLEABLE_46_INDEX_15 = 15;
    public static final int STYLEABLE_70_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_61 = 61;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    public static final int STYLEABLE_46_INDEX_16 = 16;
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_62 = 62;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    /**
     * STYLEABLE_26 has 42 ids. Slot 38 has no constant, so the named run goes 37, then 39. Slot 39
     * reads 2130969601, and slot 41, the last, reads 2130969763.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_123_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_63 = 63;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_123_INDEX_10 = 10;
    /**
     * 64 is the highest valid STYLEABLE_123 position and reads 2130969664. Any index of 65 or more
     * throws on this array.
     */
    public static final int STYLEABLE_123_INDEX_64 = 64;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_41 = 41;
    /**
     * STYLEABLE_71 holds ten ids. Its constants cover 1 to 4 and 6 to 9, which leaves slot 0
     * (16843277) and slot 5 (2130969449) unnamed. Slot 1 reads 2130968966.
     */
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_123_INDEX_11 = 11;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_123_INDEX_12 = 12;
    /**
     * STYLEABLE_124 is {16842804, 2130969030, 2130969031}, and its three constants cover every
     * position. 16842804 also sits at slot 0 of STYLEABLE_16, STYLEABLE_17, STYLEABLE_26,
     * STYLEABLE_79 and STYLEABLE_126, so INDEX_0 of several arrays yields the same id.
     */
    public static final int STYLEABLE_124_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_48_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_123_INDEX_13 = 13;
    public static final int STYLEABLE_124_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_123_INDEX_14 = 14;
    public static final int STYLEABLE_124_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_123_INDEX_15 = 15;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_123_INDEX_16 = 16;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    /**
     * STYLEABLE_51 is {16843017, 16843264, 2130969118}, and INDEX_0 to INDEX_2 cover all of it.
     */
    public static final int STYLEABLE_51_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_123_INDEX_17 = 17;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_51_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_123_INDEX_18 = 18;
    public static final int STYLEABLE_23_INDEX_16 = 16;
    public static final int STYLEABLE_27_INDEX_6 = 6;
    public static final int STYLEABLE_51_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    public static final int STYLEABLE_123_INDEX_19 = 19;
    /**
     * STYLEABLE_11 has eight ids, and all eight positions are named. Slot 3 reads 2130969017, and
     * slots 5 and 6 read 2130969301 and 2130969302.
     */
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_17 = 17;
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_123_INDEX_20 = 20;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    /**
     * STYLEABLE_100 is {2130969362}. The same id is slot 1 of STYLEABLE_30, so
     * STYLEABLE_100[STYLEABLE_100_INDEX_0] and STYLEABLE_30[STYLEABLE_30_INDEX_1] yield the same
     * number through different indices.
     */
    public static final int STYLEABLE_100_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    public static final int STYLEABLE_123_INDEX_21 = 21;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    /**
     * STYLEABLE_29 is {2130968824, 2130968827}. Its entries sit at consecutive positions 0 and 1
     * even though the ids are three apart.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_123_INDEX_22 = 22;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_123_INDEX_23 = 23;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    /**
     * Slot 0 of STYLEABLE_26 reads 16842804. Position 2 (16842904) has no constant, so the named
     * run here goes 0, 1, 3.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_123_INDEX_24 = 24;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    public static final int STYLEABLE_123_INDEX_25 = 25;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_123_INDEX_26 = 26;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_7 = 7;
    /**
     * STYLEABLE_105 holds the single id 2130968696, so 0 is its only valid position.
     */
    public static final int STYLEABLE_105_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_123_INDEX_27 = 27;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_72_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_123_INDEX_28 = 28;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_72_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_123_INDEX_29 = 29;
    /**
     * STYLEABLE_13 is {2130969296, 2130969297, 2130969298}, and its three constants name every
     * slot. Here each id equals the first id plus its position, but STYLEABLE_107 and
     * STYLEABLE_120 do not keep that pattern, so it cannot be used to derive indices in general.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    /**
     * INDEX_0 through INDEX_9 are all present, so every slot of the ten-entry STYLEABLE_107 has a
     * name. Slot 9 reads 2130968942.
     */
    public static final int STYLEABLE_107_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    public static final int STYLEABLE_123_INDEX_30 = 30;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_107_INDEX_1 = 1;
    /**
     * STYLEABLE_120 lists 2130969670 through 2130969691 at positions 0 to 21 and then skips
     * 2130969692. Slot 22 therefore reads 2130969693, and after a second skip slot 23 reads
     * 2130969695.
     */
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_123_INDEX_31 = 31;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_107_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_123_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_107_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    public static final int STYLEABLE_123_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_107_INDEX_4 = 4;
    /**
     * 25 is the last STYLEABLE_120 position and reads 2130969697. The array has 26 entries, and
     * every position from 0 to 25 is named.
     */
    public static final int STYLEABLE_120_INDEX_25 = 25;
    /**
     * Slot 34 of STYLEABLE_123 reads 2130969040. This is the last index constant; the arrays below
     * are what all these numbers index into.
     */
    public static final int STYLEABLE_123_INDEX_34 = 34;
    /**
     * STYLEABLE_1 has 29 ids and no index constants in this class. final fixes only the array
     * reference, so any caller can still assign STYLEABLE_1[0], and every later reader sees the
     * change because there is one shared array. Each literal fits in an int, since a decimal int
     * literal above 2147483647 would not compile.
     */
    public static final int[] STYLEABLE_1 = {2130968667, 2130968674, 2130968675, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918,
            2130968919, 2130968960, 2130968983, 2130968984, 2130969017, 2130969129, 2130969136, 2130969142,
            2130969143, 2130969147, 2130969166, 2130969196, 2130969323, 2130969444, 2130969509, 2130969516,
            2130969517, 2130969657, 2130969661, 2130969806, 2130969819};
    /**
     * STYLEABLE_2 is {16842931}. The same id sits at slot 0 of STYLEABLE_40, STYLEABLE_63 and
     * STYLEABLE_94, so each of those arrays at index 0 yields the same value as this one.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * STYLEABLE_4 has length 0. A loop over it runs zero times, and any index, including 0, throws
     * ArrayIndexOutOfBoundsException, so no valid index constant for it can exist.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = {2130968667, 2130968674, 2130968835, 2130969129, 2130969661, 2130969819};
    public static final int[] STYLEABLE_6 = {2130969041, 2130969174};
    public static final int[] STYLEABLE_7 = {16842994, 2130968733, 2130968734, 2130969311, 2130969312, 2130969440, 2130969604, 2130969607};
    /**
     * STYLEABLE_8 and STYLEABLE_114 hold the same six ids in the same order, but they are two
     * separate arrays. STYLEABLE_8 == STYLEABLE_114 is false while java.util.Arrays.equals returns
     * true, and a write into one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130969017, 2130969042, 2130969301, 2130969302, 2130969643};
    public static final int[] STYLEABLE_12 = {2130969637, 2130969638, 2130969640, 2130969641};
    public static final int[] STYLEABLE_13 = {2130969296, 2130969297, 2130969298};
    public static final int[] STYLEABLE_14 = {16843033, 2130969628, 2130969804, 2130969805};
    public static final int[] STYLEABLE_15 = {16843074, 2130969799, 2130969800, 2130969801};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_17 = {16842804, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968998, 2130968999,
            2130969000, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969021, 2130969075,
            2130969106, 2130969115, 2130969222, 2130969304, 2130969703, 2130969758};
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596,
            2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
            2130968613, 2130968614, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968659,
            2130968707, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968736, 2130968737,
            2130968773, 2130968782, 2130968848, 2130968849, 2130968850, 2130968852, 2130968853, 2130968854,
            2130968855, 2130968872, 2130968874, 2130968885, 2130968930, 2130968980, 2130968981, 2130968982,
            2130968986, 2130968991, 2130969010, 2130969011, 2130969014, 2130969015, 2130969016, 2130969142,
            2130969160, 2130969307, 2130969308, 2130969309, 2130969310, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969482, 2130969483,
            2130969484, 2130969508, 2130969510, 2130969525, 2130969528, 2130969529, 2130969530, 2130969563,
            2130969569, 2130969570, 2130969571, 2130969619, 2130969620, 2130969668, 2130969726, 2130969728,
            2130969729, 2130969730, 2130969732, 2130969733, 2130969734, 2130969735, 2130969746, 2130969747,
            2130969822, 2130969823, 2130969826, 2130969827, 2130969886, 2130969901, 2130969902, 2130969903,
            2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910};
    public static final int[] STYLEABLE_19 = {2130968668, 2130968678, 2130968679, 2130968681, 2130968682, 2130968683, 2130969144, 2130969145,
            2130969374, 2130969452, 2130969882, 2130969883};
    public static final int[] STYLEABLE_20 = {16843065, 2130969134, 2130969168, 2130969400, 2130969596, 2130969598, 2130969838, 2130969841,
            2130969843};
    public static final int[] STYLEABLE_21 = {2130968676, 2130969017, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969137,
            2130969443, 2130969468, 2130969470, 2130969471};
    public static final int[] STYLEABLE_22 = {16843072, 2130969190};
    /**
     * STYLEABLE_23 has 19 ids. Its constants run 0 to 17, so the last slot, 18 (2130969593), has
     * no name. Slot 17 reads 2130969590.
     */
    public static final int[] STYLEABLE_23 = {16843039, 16843040, 16843840, 2130968676, 2130968691, 2130968692, 2130968693, 2130968694,
            2130968695, 2130968697, 2130968698, 2130968699, 2130969123, 2130969468, 2130969470, 2130969471,
            2130969474, 2130969590, 2130969593};
    public static final int[] STYLEABLE_24 = {2130968626};
    public static final int[] STYLEABLE_25 = {16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757,
            2130968920, 2130968921, 2130968923, 2130968924, 2130968926};
    /**
     * The 42 ids here rise strictly from 16842804 to 2130969763, one per position from 0 to 41. A
     * lookup through a named STYLEABLE_26 constant is a plain array access with no search.
     */
    public static final int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777,
            2130968780, 2130968781, 2130968783, 2130968784, 2130968785, 2130968787, 2130968788, 2130968789,
            2130968790, 2130968791, 2130968792, 2130968793, 2130968798, 2130968799, 2130968800, 2130968802,
            2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130969032,
            2130969135, 2130969148, 2130969152, 2130969542, 2130969590, 2130969593, 2130969601, 2130969748,
            2130969763};
    /**
     * STYLEABLE_27 (seven ids) and STYLEABLE_70 (three ids) share 2130969580 and 2130969609: at
     * slots 4 and 6 here, and at slots 1 and 2 there. STYLEABLE_27_INDEX_4 and
     * STYLEABLE_70_INDEX_1 therefore read the same id.
     */
    public static final int[] STYLEABLE_27 = {2130968775, 2130968794, 2130968795, 2130968796, 2130969580, 2130969608, 2130969609};
    public static final int[] STYLEABLE_28 = {2130969169, 2130969171, 2130969172};
    public static final int[] STYLEABLE_29 = {2130968824, 2130968827};
    public static final int[] STYLEABLE_30 = {2130968825, 2130969362, 2130969583};
    public static final int[] STYLEABLE_31 = {2130968839, 2130968840, 2130968841, 2130968928, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969049, 2130969050, 2130969051, 2130969059, 2130969117, 2130969378, 2130969556,
            2130969558, 2130969644, 2130969806, 2130969808, 2130969809, 2130969816, 2130969821};
    public static final int[] STYLEABLE_32 = {2130969234, 2130969235};
    public static final int[] STYLEABLE_33 = {16843173, 16843551, 16844359, 2130968627, 2130969218};
    public static final int[] STYLEABLE_34 = {16843015, 2130968731, 2130968738, 2130968739};
    /**
     * STYLEABLE_35, STYLEABLE_36 and STYLEABLE_38 are large arrays with no index constants in this
     * class. They share long runs of identical ids, such as those from 2130969236 onward, but each
     * is its own array, and a given id can sit at a different position in each.
     */
    public static final int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633,
            2130968686, 2130968687, 2130968688, 2130968769, 2130968909, 2130968910, 2130968997, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
            2130969095, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969125, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969294, 2130969299, 2130969434, 2130969435, 2130969492, 2130969501, 2130969506,
            2130969518, 2130969519, 2130969520, 2130969846, 2130969848, 2130969850, 2130969892};
    public static final int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688,
            2130968769, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968906, 2130968909,
            2130968910, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969125, 2130969228, 2130969236, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969294, 2130969295, 2130969299};
    public static final int[] STYLEABLE_37 = {2130968912, 2130969505};
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968632, 2130968633, 2130968686, 2130968687, 2130968688, 2130968769, 2130968905, 2130968909,
            2130968910, 2130968979, 2130968997, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
            2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969125, 2130969236, 2130969237,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969290, 2130969291, 2130969294, 2130969299, 2130969434, 2130969435, 2130969492,
            2130969501, 2130969506, 2130969520, 2130969848, 2130969850};
    public static final int[] STYLEABLE_39 = {2130969217, 2130969642};
    public static final int[] STYLEABLE_40 = {16842931, 2130969231, 2130969232, 2130969233, 2130969282, 2130969292, 2130969293};
    public static final int[] STYLEABLE_41 = {2130968657, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961,
            2130968962, 2130968963, 2130969398};
    public static final int[] STYLEABLE_42 = {2130968653, 2130968654, 2130968685, 2130968847, 2130969002, 2130969122, 2130969618, 2130969770};
    public static final int[] STYLEABLE_43 = {2130969017};
    public static final int[] STYLEABLE_44 = {2130968838, 2130969017, 2130969052, 2130969135, 2130969601, 2130969606};
    public static final int[] STYLEABLE_45 = {2130968689, 2130968690};
    public static final int[] STYLEABLE_46 = {16842766, 2130968676, 2130968677, 2130968706, 2130969017, 2130969032, 2130969065, 2130969066,
            2130969135, 2130969146, 2130969377, 2130969515, 2130969542, 2130969590, 2130969593, 2130969601,
            2130969874};
    public static final int[] STYLEABLE_47 = {2130968689};
    /**
     * STYLEABLE_48 is {2130969207, 2130969305}. Both of its positions are named by
     * STYLEABLE_48_INDEX_0 and STYLEABLE_48_INDEX_1.
     */
    public static final int[] STYLEABLE_48 = {2130969207, 2130969305};
    public static final int[] STYLEABLE_49 = {2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113};
    public static final int[] STYLEABLE_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116,
            2130969856};
    public static final int[] STYLEABLE_51 = {16843017, 16843264, 2130969118};
    public static final int[] STYLEABLE_52 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_53 = {16843173, 16844052};
    public static final int[] STYLEABLE_54 = {2130968629, 2130968703, 2130968725, 2130968929, 2130968951, 2130969161, 2130969162, 2130969163,
            2130969164, 2130969466, 2130969544, 2130969545, 2130969546, 2130969894};
    public static final int[] STYLEABLE_55 = {2130969468, 2130969470, 2130969471, 2130969474};
    public static final int[] STYLEABLE_56 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968953, 2130969121, 2130969434, 2130969436, 2130969846, 2130969848,
            2130969850};
    public static final int[] STYLEABLE_57 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968953, 2130969121, 2130969434, 2130969436, 2130969848, 2130969850, 2130969896,
            2130969897, 2130969898, 2130969899, 2130969900};
    public static final int[] STYLEABLE_58 = {2130968953, 2130968997, 2130969121, 2130969215, 2130969436, 2130969492, 2130969496, 2130969497,
            2130969498, 2130969499, 2130969611, 2130969848};
    public static final int[] STYLEABLE_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968953, 2130969121, 2130969434, 2130969436, 2130969848, 2130969850, 2130969895,
            2130969896, 2130969897, 2130969898, 2130969899};
    public static final int[] STYLEABLE_60 = {2130969121, 2130969436, 2130969437, 2130969438, 2130969457, 2130969460, 2130969461, 2130969852,
            2130969853, 2130969854, 2130969888, 2130969889, 2130969890};
    public static final int[] STYLEABLE_61 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968686, 2130968687, 2130968688, 2130968769, 2130968909, 2130968910, 2130969125, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
            2130969269, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969294, 2130969299, 2130969376,
            2130969380, 2130969399, 2130969403};
    public static final int[] STYLEABLE_62 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968984, 2130968989, 2130969382, 2130969599};
    public static final int[] STYLEABLE_63 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_64 = {2130969165, 2130969170};
    public static final int[] STYLEABLE_65 = {16843436, 16843437};
    public static final int[] STYLEABLE_66 = {2130968669, 2130968670, 2130968671, 2130968672};
    public static final int[] STYLEABLE_67 = {2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339};
    public static final int[] STYLEABLE_68 = {16843296};
    /**
     * STYLEABLE_69 has 16842964 at slot 0, as do STYLEABLE_11 and STYLEABLE_131. It continues with
     * the four consecutive ids 16843191 to 16843194, which also open STYLEABLE_72 at positions 0
     * to 3 instead of 1 to 4 here.
     */
    public static final int[] STYLEABLE_69 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968676, 2130968677, 2130968937,
            2130969017, 2130969147, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969542,
            2130969590, 2130969593, 2130969645, 2130969646};
    public static final int[] STYLEABLE_70 = {2130968774, 2130969580, 2130969609};
    public static final int[] STYLEABLE_71 = {16843277, 2130968966, 2130968967, 2130968968, 2130968969, 2130969449, 2130969527, 2130969912,
            2130969913, 2130969914};
    public static final int[] STYLEABLE_72 = {16843191, 16843192, 16843193, 16843194, 2130969188, 2130969200, 2130969201, 2130969208,
            2130969209, 2130969213};
    public static final int[] STYLEABLE_73 = {16843237, 2130968754, 2130968776, 2130968778, 2130968779, 2130968780, 2130969542, 2130969590,
            2130969593, 2130969639, 2130969645, 2130969646};
    /**
     * STYLEABLE_74 has the same contents as STYLEABLE_76 below, but it is a distinct object, so a
     * write into one does not show in the other.
     */
    public static final int[] STYLEABLE_74 = {2130968738, 2130969875};
    public static final int[] STYLEABLE_75 = {2130968985, 2130968987, 2130968988, 2130968990};
    public static final int[] STYLEABLE_76 = {2130968738, 2130969875};
    /**
     * STYLEABLE_77 holds just the pair 2130969590, 2130969593, which STYLEABLE_77_INDEX_0 and
     * STYLEABLE_77_INDEX_1 read directly. The same pair closes STYLEABLE_23 at slots 17 and 18.
     */
    public static final int[] STYLEABLE_77 = {2130969590, 2130969593};
    public static final int[] STYLEABLE_78 = {16843958, 16844159, 2130969304};
    public static final int[] STYLEABLE_79 = {16842804, 16844159, 2130969304};
    public static final int[] STYLEABLE_80 = {2130968826, 2130969216};
    public static final int[] STYLEABLE_81 = {2130969443, 2130969658, 2130969807};
    public static final int[] STYLEABLE_82 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_83 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968628, 2130968913,
            2130969153, 2130969154, 2130969453, 2130969597, 2130969829};
    public static final int[] STYLEABLE_84 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969514, 2130969650};
    public static final int[] STYLEABLE_85 = {2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409};
    public static final int[] STYLEABLE_86 = {2130968632, 2130968633, 2130968997, 2130969433, 2130969435, 2130969492, 2130969518, 2130969519,
            2130969520, 2130969848};
    public static final int[] STYLEABLE_87 = {2130969459, 2130969462};
    public static final int[] STYLEABLE_88 = {2130968638, 2130968952, 2130969228, 2130969411, 2130969434, 2130969602};
    public static final int[] STYLEABLE_89 = {2130968971, 2130969229};
    public static final int[] STYLEABLE_90 = {2130969699, 2130969700, 2130969701};
    public static final int[] STYLEABLE_91 = {16843093, 16843097, 16843173, 2130969326, 2130969590};
    public static final int[] STYLEABLE_92 = {2130968676, 2130969017, 2130969186, 2130969187, 2130969192, 2130969193, 2130969197, 2130969198,
            2130969199, 2130969211, 2130969212, 2130969213, 2130969221, 2130969396};
    public static final int[] STYLEABLE_93 = {2130969128, 2130969195, 2130969397};
    public static final int[] STYLEABLE_94 = {16842931, 16842964, 16842973, 16843039, 2130968710, 2130968987, 2130968988, 2130969008,
            2130969017, 2130969128, 2130969187, 2130969189, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969210,
            2130969213, 2130969214, 2130969396, 2130969590, 2130969593, 2130969651, 2130969652, 2130969653,
            2130969654, 2130969831};
    public static final int[] STYLEABLE_95 = {2130968822, 2130969698};
    public static final int[] STYLEABLE_96 = {2130968658, 2130968993, 2130968994, 2130968995, 2130969303, 2130969371, 2130969379, 2130969439,
            2130969447, 2130969464, 2130969543, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626,
            2130969832, 2130969833, 2130969836};
    public static final int[] STYLEABLE_97 = {16843126, 16843465, 2130969465};
    public static final int[] STYLEABLE_98 = {2130969636};
    public static final int[] STYLEABLE_99 = {16842972, 16843551, 2130969270, 2130969434, 2130969892};
    public static final int[] STYLEABLE_100 = {2130969362};
    public static final int[] STYLEABLE_101 = {2130969401, 2130969880};
    public static final int[] STYLEABLE_102 = {2130969467, 2130969473};
    public static final int[] STYLEABLE_103 = {16842948, 16842987, 16842993, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073,
            2130969230, 2130969540, 2130969617, 2130969629};
    public static final int[] STYLEABLE_104 = {2130969177};
    public static final int[] STYLEABLE_105 = {2130968696};
    public static final int[] STYLEABLE_106 = {16842970, 16843039, 16843296, 16843364, 2130968828, 2130968904, 2130968975, 2130969124,
            2130969155, 2130969227, 2130969521, 2130969522, 2130969560, 2130969561, 2130969655, 2130969665,
            2130969893};
    public static final int[] STYLEABLE_107 = {2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940,
            2130968941, 2130968942};
    public static final int[] STYLEABLE_108 = {2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130969590,
            2130969593, 2130969645, 2130969646};
    public static final int[] STYLEABLE_109 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969126, 2130969127, 2130969219, 2130969220,
            2130969771, 2130969774, 2130969778, 2130969784, 2130969785, 2130969796, 2130969797, 2130969798,
            2130969802, 2130969838, 2130969839, 2130969840, 2130969842};
    public static final int[] STYLEABLE_110 = {2130969613, 2130969614, 2130969615};
    public static final int[] STYLEABLE_111 = {16843039, 2130968616, 2130968634, 2130968673, 2130968676, 2130968677, 2130969017, 2130969372};
    public static final int[] STYLEABLE_112 = {16842930, 16843126, 16843131, 16843362, 2130969509};
    public static final int[] STYLEABLE_113 = {16842960, 2130968911};
    public static final int[] STYLEABLE_114 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_115 = {16843161};
    public static final int[] STYLEABLE_116 = {2130968976};
    public static final int[] STYLEABLE_117 = {16843044, 16843045, 16843074, 2130969603, 2130969621, 2130969666, 2130969667, 2130969669,
            2130969786, 2130969787, 2130969788, 2130969837, 2130969844, 2130969845};
    public static final int[] STYLEABLE_118 = {2130969875};
    public static final int[] STYLEABLE_119 = {16842754, 16842994, 16843087};
    /**
     * The ids here rise from 2130969670 to 2130969697, with gaps at 2130969692 and 2130969694.
     * From slot 22 on, each position and its id's distance from the first id differ by one, and
     * from slot 23 on they differ by two.
     */
    public static final int[] STYLEABLE_120 = {2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677,
            2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685,
            2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969693, 2130969695,
            2130969696, 2130969697};
    /**
     * The sixteen ids here begin 16842901, 16842902, 16842903, 16842904. 16842901 is also slot 1
     * of STYLEABLE_26, so STYLEABLE_121_INDEX_0 on this array and STYLEABLE_26_INDEX_1 on that one
     * read the same id.
     */
    public static final int[] STYLEABLE_121 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969106, 2130969115, 2130969703, 2130969758};
    public static final int[] STYLEABLE_122 = {2130969753};
    /**
     * These 65 ids are in strictly rising order. They are read through constants 0 to 54 and 57 to
     * 64, declared out of order above, and the final entry, 2130969664, sits at position 64.
     */
    public static final int[] STYLEABLE_123 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968945,
            2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130969024, 2130969025, 2130969026,
            2130969027, 2130969028, 2130969029, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
            2130969039, 2130969040, 2130969043, 2130969130, 2130969131, 2130969132, 2130969133, 2130969138,
            2130969139, 2130969140, 2130969141, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491,
            2130969502, 2130969503, 2130969504, 2130969511, 2130969512, 2130969513, 2130969590, 2130969593,
            2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969662, 2130969663, 2130969664};
    public static final int[] STYLEABLE_124 = {16842804, 2130969030, 2130969031};
    public static final int[] STYLEABLE_125 = {16842927, 16843072, 2130968732, 2130968836, 2130968837, 2130968914, 2130968915, 2130968916,
            2130968917, 2130968918, 2130968919, 2130969323, 2130969324, 2130969373, 2130969396, 2130969441,
            2130969442, 2130969509, 2130969657, 2130969659, 2130969660, 2130969806, 2130969810, 2130969811,
            2130969812, 2130969813, 2130969814, 2130969815, 2130969817, 2130969818};
    public static final int[] STYLEABLE_126 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968676};
    public static final int[] STYLEABLE_127 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969846};
    public static final int[] STYLEABLE_128 = {16842960, 2130968665, 2130968907, 2130968908, 2130969012, 2130969229, 2130969431, 2130969492,
            2130969630, 2130969847, 2130969849};
    public static final int[] STYLEABLE_129 = {2130968911, 2130969536, 2130969537, 2130969538, 2130969539};
    public static final int[] STYLEABLE_130 = {16842752, 16842970, 2130969469, 2130969472, 2130969768};
    public static final int[] STYLEABLE_131 = {16842964, 2130968676, 2130968677};
    public static final int[] STYLEABLE_132 = {16842948};
    /**
     * STYLEABLE_133 is the last array. It has three ids and no index constants here, so its valid
     * positions are 0 to 2, none of them named.
     */
    public static final int[] STYLEABLE_133 = {16842960, 16842994, 16842995};
}
