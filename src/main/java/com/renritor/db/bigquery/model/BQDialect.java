package com.renritor.db.bigquery.model;

/**
 * Query dialects of BigQuery. The constant names are the values that the JDBC driver takes for its
 * QueryDialect property; the pages store them by name and show the display name.
 */
public enum BQDialect {
    SQL("Standard SQL"),
    BIG_QUERY("Legacy SQL");

    private final String displayName;

    BQDialect(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
