/*
 * Lets repository code use app.network2.ApiRepository under the name KycRepository.
 */
package repository

typealias KycRepository = app.network2.ApiRepository
