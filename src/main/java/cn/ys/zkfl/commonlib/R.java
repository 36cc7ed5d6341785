package cn.ys.zkfl.commonlib;

/**
 * Automatically generated file. DO NOT MODIFY
 *
 */
public final class R {
    public static final class attr {
    }
    public static final class id {
    }
    public static final class string {
    }

    public static final class style {
    }

    public static final class xml {
    }

    public static final class styleable {

        public static final int[] AVLoadingIndicatorView =
                {0x7f0400e2, 0x7f0400e3, 0x7f040155, 0x7f040156, 0x7f040177, 0x7f040178};

        // Fresco
        public static final int[] GenericDraweeHierarchy = new int[]{
                0x7f040023,
                0x7f040036,
                0x7f0400bd,
                0x7f0400be,
                0x7f0400bf,
                0x7f040192,
                0x7f04019f,
                0x7f0401a0,
                0x7f0401a5,
                0x7f0401a8,
                0x7f0401aa,
                0x7f0401ab,
                0x7f0401bb,
                0x7f0401bc,
                0x7f0401bf,
                0x7f0401c0,
                0x7f0401c1,
                0x7f0401c2,
                0x7f0401c3,
                0x7f0401c4,
                0x7f0401c5,
                0x7f0401c6,
                0x7f0401c7,
                0x7f0401c8,
                0x7f040265
        };

        public static final int[] SimpleDraweeView = new int[]{
                0x7f040022,
                0x7f040023,
                0x7f040024,
                0x7f040036,
                0x7f0400bd,
                0x7f0400be,
                0x7f0400bf,
                0x7f040192,
                0x7f04019f,
                0x7f0401a0,
                0x7f0401a5,
                0x7f0401a8,
                0x7f0401aa,
                0x7f0401ab,
                0x7f0401bb,
                0x7f0401bc,
                0x7f0401bf,
                0x7f0401c0,
                0x7f0401c1,
                0x7f0401c2,
                0x7f0401c3,
                0x7f0401c4,
                0x7f0401c5,
                0x7f0401c6,
                0x7f0401c7,
                0x7f0401c8,
                0x7f040265
        };
    }
}
