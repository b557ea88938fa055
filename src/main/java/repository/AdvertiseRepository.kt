/*
 * Gives access to the advertise data, by default through a new RemoteDataSource.
 */
package repository

class AdvertiseRepository(val remoteDataSource: RemoteDataSource = RemoteDataSource())
