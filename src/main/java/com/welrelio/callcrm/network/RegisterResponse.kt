/*
 * Registration reply parsed by Gson: an ok flag, employee id and API token, or error text.
 */
package com.welrelio.callcrm.network

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    val ok: Boolean,
    @SerializedName("employee_id") val employeeId: Long?,
    @SerializedName("api_token") val apiToken: String?,
    val error: String?
)
