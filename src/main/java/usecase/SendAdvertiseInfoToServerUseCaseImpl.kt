/*
 * Wraps an AdvertiseRepository, by default a freshly built one.
 */
package usecase

import repository.AdvertiseRepository

class SendAdvertiseInfoToServerUseCaseImpl(val repository: AdvertiseRepository = AdvertiseRepository())
