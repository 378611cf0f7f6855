// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.unicorn.h.a.a.a;

/**
 * Work-sheet template.
 */
public class w {
    /**
     * One custom field: title a(), type c() (1 single, 2 multi), default d(), key f(), options g()
     * as a JSON array of {"text": ...}, current value h() (";"-separated).
     */
    public static class a {
        private final String title;
        private final int type;
        private final String defaultValue;
        private final String key;
        private final String options;
        private final String value;

        public a(String title, int type, String defaultValue, String key, String options, String value) {
            this.title = title;
            this.type = type;
            this.defaultValue = defaultValue;
            this.key = key;
            this.options = options;
            this.value = value;
        }

        public String a() {
            return title;
        }

        public int c() {
            return type;
        }

        public String d() {
            return defaultValue;
        }

        public String f() {
            return key;
        }

        public String g() {
            return options;
        }

        public String h() {
            return value;
        }
    }
}
