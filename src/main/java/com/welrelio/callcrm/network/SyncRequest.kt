/*
 * Upload body that wraps a batch of calls under a calls key.
 */
package com.welrelio.callcrm.network

data class SyncRequest(
    val calls: List<CallDto>
)
