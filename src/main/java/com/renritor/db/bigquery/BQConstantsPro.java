package com.renritor.db.bigquery;

import com.renritor.db.bigquery.model.BQDialect;

/**
 * Defaults and fixed choices shared by the BigQuery connection pages.
 */
public class BQConstantsPro {

    /** The driver's own default, used when no dialect is stored. */
    public static final BQDialect DEFAULT_DIALECT = BQDialect.SQL;

    /** BigQuery locations: the multi-regions first, then the regions. */
    public static final String[] LOCATIONS = {
        "US", "EU",
        "us-central1", "us-east1", "us-east4", "us-east5", "us-south1",
        "us-west1", "us-west2", "us-west3", "us-west4",
        "northamerica-northeast1", "northamerica-northeast2", "southamerica-east1", "southamerica-west1",
        "europe-central2", "europe-north1", "europe-southwest1", "europe-west1", "europe-west2",
        "europe-west3", "europe-west4", "europe-west6", "europe-west8", "europe-west9",
        "europe-west10", "europe-west12",
        "asia-east1", "asia-east2", "asia-northeast1", "asia-northeast2", "asia-northeast3",
        "asia-south1", "asia-south2", "asia-southeast1", "asia-southeast2",
        "australia-southeast1", "australia-southeast2",
        "me-central1", "me-central2", "me-west1", "africa-south1"
    };

    private BQConstantsPro() {
    }
}
