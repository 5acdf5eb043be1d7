/*
 * Names of Intent extras that callers of a recording activity set.
 */
package com.didi.globalsafetoolkit.business.triprecording

const val RECORDING_ACTIVITY_EXTRA_OID = "recording_activity_extra_oid"

const val RECORDING_ACTIVITY_EXTRA_RECORD_MODEL = "recording_activity_extra_record_model"
