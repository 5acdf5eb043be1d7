/*
 * Service-provider interface, marked for SPI lookup, through which an implementation receives a
 * WatchData in watcher.
 */
package com.didiglobal.teemo.track

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface
import com.didiglobal.teemo.model.WatchData

@ServiceProviderInterface
interface TeemoWatcherServiceProvider {
  fun watcher(watchData: WatchData)
}
