package com.raltavo.escmobile.datasource.database.entity

/**
 * Synchronization states of punches
 */
enum class PunchStatus {
    /**
     * Ordinal and compareTo follow this declaration order, so reordering entries changes both.
     */
    NotSynced,
    Synced,
    Archived
}
