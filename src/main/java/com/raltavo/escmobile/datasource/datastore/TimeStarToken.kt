package com.raltavo.escmobile.datasource.datastore

/**
 * In demo mode a fixed dummy token replaces the given one.
 */
suspend fun timeStarToken(token: String, demo: Boolean) =
  if (demo) "dummy_token_to_continue_demo_punch_data_load_process" else token
