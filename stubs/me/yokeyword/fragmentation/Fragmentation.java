// Stand-in for Fragmentation's global settings (me.yokeyword:fragmentationx, which no registry here
// serves): the builder keeps the stack-view mode and debug flag; nothing here reads them.
package me.yokeyword.fragmentation;

public final class Fragmentation {
    private static volatile Fragmentation instance;
    private final int stackViewMode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        stackViewMode = builder.stackViewMode;
        debug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static final class FragmentationBuilder {
        private int stackViewMode;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
