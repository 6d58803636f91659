// Stand-in for the uni-app x host: its TypeToken is Gson's, served by Maven Central.
package io.dcloud.uts.gson.reflect

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
