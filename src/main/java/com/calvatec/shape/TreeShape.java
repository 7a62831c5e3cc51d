/*
 * Stores a sparse set of voxels as an open-addressing hash table with linear probing, mapping a
 * packed 64-bit coordinate key to a one-byte code. key packs a coordinate and keyX, keyY and keyZ
 * unpack it; get and put probe from slot until they meet the key or the Long.MIN_VALUE free
 * marker. put doubles the table through grow once it is half full and widens the min/max bounds on
 * each new key. The stamping helpers read a cell before writing, so the order of their calls
 * decides which code wins a cell.
 */
package com.calvatec.shape;

import java.util.Arrays;

/**
 * A small sparse voxel shape: a coordinate-keyed open-addressing long map of
 * byte codes.
 *
 * <p>Coordinates are relative to a chosen origin and may be negative; they are
 * packed into 64 bits (26/26/12 bits for x/z/y).</p>
 */
public final class TreeShape {

    // voxel codes
    public static final byte EMPTY = 0;
    public static final byte LOG_Y = 1;
    public static final byte LOG_X = 2;
    public static final byte LOG_Z = 3;
    public static final byte LEAF = 4;
    public static final byte HANG = 5;
    public static final byte WOOD = 6;
    public static final byte ACCENT = 7;

    /**
     * Parallel arrays of equal power-of-two length; a slot is free when its key is Long.MIN_VALUE,
     * and vals holds the code for the key at the same index.
     */
    private long[] keys;
    private byte[] vals;
    private int size;

    /**
     * Bounds start inverted, so before any insert min exceeds max; they only widen, since nothing
     * removes keys.
     */
    private int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

    public TreeShape() {
        this(1024);
    }

    public TreeShape(int expectedVoxels) {
        // Rounds up to a power of two no smaller than 16 so slot can mask with length - 1: 1024
        // gives highestOneBit(2047) = 1024, and 1000 gives highestOneBit(1999) = 1024.
        int cap = Integer.highestOneBit(Math.max(16, expectedVoxels) * 2 - 1);
        this.keys = new long[cap];
        this.vals = new byte[cap];
        Arrays.fill(keys, Long.MIN_VALUE);
    }

    public static long key(int x, int y, int z) {
        // x takes bits 38-63, z bits 12-37 and y bits 0-11; each is masked to its width, so y
        // survives a round trip only within -2048..2047.
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (long) (y & 0xFFF);
    }

    public static int keyX(long k) {
        // The arithmetic shifts sign-extend each field, so negative coordinates come back
        // negative; keyY moves the low 12 bits to the top and back, e.g. y = -1 packs to 0xFFF and
        // unpacks to -1.
        return (int) (k >> 38);
    }

    public static int keyY(long k) {
        return (int) (k << 52 >> 52);
    }

    public static int keyZ(long k) {
        return (int) (k << 26 >> 38);
    }

    private int slot(long k) {
        // Multiplies by the 64-bit golden-ratio constant and folds the high half into the low
        // before masking, so keys differing only in high bits still spread across slots.
        long h = k * 0x9E3779B97F4A7C15L;
        return (int) (h ^ (h >>> 32)) & (keys.length - 1);
    }

    public byte get(int x, int y, int z) {
        long k = key(x, y, z);
        int i = slot(k);
        // Stops because put keeps the table at most half full, so a probe always reaches a free
        // slot.
        while (true) {
            long kk = keys[i];
            if (kk == Long.MIN_VALUE) {
                return EMPTY;
            }
            if (kk == k) {
                return vals[i];
            }
            i = (i + 1) & (keys.length - 1);
        }
    }

    private void put(int x, int y, int z, byte v) {
        // Growing before the probe keeps a free slot available, which every probe loop relies on
        // to stop.
        if (size * 2 >= keys.length) {
            grow();
        }
        long k = key(x, y, z);
        int i = slot(k);
        while (true) {
            long kk = keys[i];
            if (kk == Long.MIN_VALUE) {
                keys[i] = k;
                vals[i] = v;
                size++;
                if (x < minX) {
                    minX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (z < minZ) {
                    minZ = z;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y > maxY) {
                    maxY = y;
                }
                if (z > maxZ) {
                    maxZ = z;
                }
                return;
            }
            // Overwriting an existing key leaves size and the bounds unchanged.
            if (kk == k) {
                vals[i] = v;
                return;
            }
            i = (i + 1) & (keys.length - 1);
        }
    }

    private void grow() {
        long[] ok = keys;
        byte[] ov = vals;
        keys = new long[ok.length * 2];
        vals = new byte[ok.length * 2];
        Arrays.fill(keys, Long.MIN_VALUE);
        // size is rebuilt by putRaw; the bounds need no update because the same keys come back.
        size = 0;
        for (int i = 0; i < ok.length; i++) {
            if (ok[i] != Long.MIN_VALUE) {
                putRaw(ok[i], ov[i]);
            }
        }
    }

    /**
     * Skips the equality check, which holds only while reinserting keys already unique into a
     * table with free slots.
     */
    private void putRaw(long k, byte v) {
        int i = slot(k);
        while (keys[i] != Long.MIN_VALUE) {
            i = (i + 1) & (keys.length - 1);
        }
        keys[i] = k;
        vals[i] = v;
        size++;
    }

    // ---- stamping helpers -------------------------------------------------

    /**
     * Stamps an oriented log block with the given axis code; never overwrites
     * trunk wood.
     */
    public void log(int x, int y, int z, byte axis) {
        byte cur = get(x, y, z);
        if (cur == WOOD) {
            return; // the trunk wins
        }
        put(x, y, z, axis);
    }

    /** Stamps any code unconditionally. */
    public void set(int x, int y, int z, byte code) {
        put(x, y, z, code);
    }

    /** Stamps a wood block unconditionally (trunk). */
    public void wood(int x, int y, int z) {
        put(x, y, z, WOOD);
    }

    /** Stamps foliage into empty or hanging-growth cells only. */
    public void leaf(int x, int y, int z) {
        byte cur = get(x, y, z);
        // Leaves replace hanging growth but not logs, wood or accents, so foliage stamped after
        // branches never hides them.
        if (cur == EMPTY || cur == HANG) {
            put(x, y, z, LEAF);
        }
    }

    /** Stamps hanging growth unless something occupies the cell. */
    public void hang(int x, int y, int z) {
        if (get(x, y, z) == EMPTY) {
            put(x, y, z, HANG);
        }
    }

    /** Stamps an accent into empty, leaf or hanging-growth cells. */
    public void accent(int x, int y, int z) {
        byte cur = get(x, y, z);
        if (cur == EMPTY || cur == LEAF || cur == HANG) {
            put(x, y, z, ACCENT);
        }
    }

    /** True for any wood block. */
    public boolean isWood(int x, int y, int z) {
        byte v = get(x, y, z);
        return v == WOOD || v == LOG_Y || v == LOG_X || v == LOG_Z;
    }

    public int size() {
        return size;
    }

    public int minX() {
        return minX;
    }

    public int minY() {
        return minY;
    }

    public int minZ() {
        return minZ;
    }

    public int maxX() {
        return maxX;
    }

    public int maxY() {
        return maxY;
    }

    public int maxZ() {
        return maxZ;
    }

    /**
     * Visits in table order, not coordinate order; the visitor must not insert into this shape,
     * since a grow mid-scan replaces the arrays being walked.
     */
    public void forEach(Visitor v) {
        for (int i = 0; i < keys.length; i++) {
            long k = keys[i];
            if (k != Long.MIN_VALUE) {
                v.visit(keyX(k), keyY(k), keyZ(k), vals[i]);
            }
        }
    }

    public interface Visitor {
        void visit(int x, int y, int z, byte code);
    }
}
