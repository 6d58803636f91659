package com.dorvalix.mall;

public final class R {
    private R() {
    }

    /**
     * 所有的 drawable 资源
     */
    public static final class drawable {
        private drawable() {
        }
        public static int icon = 2131165303;
    }

    /**
     * 所有的 String 资源
     */
    public static final class string {
        private string() {
        }
        public static int app_name = 2131558428;
    }

}
