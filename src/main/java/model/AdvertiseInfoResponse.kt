package model

/** The server's advertise info answer. */
data class AdvertiseInfoResponse(val code: Int, val isIranian: Boolean?, val isBlocked: Boolean?)
