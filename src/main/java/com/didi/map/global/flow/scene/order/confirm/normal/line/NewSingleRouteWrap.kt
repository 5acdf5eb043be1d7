/*
 * Requests a bubble-page route for the order's start, end and optional waypoints, then draws only
 * the first returned route on the map. drawLine calls drawRouteLine, which builds the request with
 * buildRequest and starts an asynchronous search. The search callback passes the response to
 * drawBubblePageRoutes, and createLineContract picks either a plain line or a traffic-colored
 * line. lineContract holds the drawn line and also stops a second response from drawing again.
 * destroyed stops late callbacks from drawing, and lineVisible carries visibility set before the
 * line exists.
 */
package com.didi.map.global.flow.scene.order.confirm.normal.line

import android.content.Context
import com.didi.addressnew.util.AddressConvertUtil
import com.didi.common.map.Map
import com.didi.common.map.internal.IMapElement
import com.didi.common.map.util.CollectionUtil
import com.didi.common.map.util.DLog
import com.didi.map.global.component.line.component.CompLineFactory
import com.didi.map.global.component.line.component.ICompLineContract
import com.didi.map.global.component.line.component.LineParams
import com.didi.map.global.component.line.component.traffic.TrafficData
import com.didi.map.global.component.line.component.traffic.TrafficUtils
import com.didi.map.global.component.line.data.IRouteSearchResultCallback
import com.didi.map.global.component.line.data.LineDataFactory
import com.didi.map.global.component.line.data.LinePoint
import com.didi.map.global.component.line.data.param.BubblePageLineRequest
import com.didi.map.global.component.line.data.param.LineDataResponse
import com.didi.map.global.component.line.data.route.BaseLineRoute
import com.didi.map.global.component.line.utils.LineDataConverter
import com.didi.map.global.flow.scene.order.confirm.component.OnElementShowCallback
import com.didi.map.sdk.env.CacheKey
import com.didi.map.sdk.env.PaxEnvironment
import com.didi.map.sdk.proto.driver_gl.BubblePageRes
import com.didi.map.sdk.proto.driver_gl.EpfOrderType
import com.didi.map.sdk.proto.driver_gl.TravelMode
import com.didi.sdk.map.language.LocaleCodeHolder
import com.didichuxing.routesearchsdk.CallFrom
import com.start3dmidia.digital.R

class NewSingleRouteWrap(
  private val context: Context?,
  private val map: Map?,
  private val param: BubbleLineParam?
) : IRouteLineWrap {

  /**
   * Set by destroy and cleared by create. The search callback checks it, so a response that
   * arrives after destroy draws nothing until create is called again.
   */
  private var destroyed = false
  private val zIndex = 100
  private var lineContract: ICompLineContract? = null
  /**
   * Kept so that a setLineVisible call made before the route response arrives still applies to the
   * line once it is created.
   */
  private var lineVisible = true

  private var elementShowCallback: OnElementShowCallback? = null

  private var lineRoute: BaseLineRoute<*>? = null
  /**
   * Holds the routeID of the first returned route. It stays 0 until a response with at least one
   * route is drawn.
   */
  private var defaultRouteId = 0L
  private var epfOrderType: EpfOrderType = EpfOrderType.NormalType

  private fun drawRouteLine() {
    // If any input is missing, no request is sent, so hasLine stays false and no show callback
    // fires.
    if (map == null || context == null || param == null || param.commonLineParam == null) {
      return
    }

    DLog.d(TAG, "drawRouteLine")

    val lineParam = param.commonLineParam
    lineRoute = LineDataFactory.createLineRoute(
      context,
      LineDataFactory.LineDataType.ROUTE_BUBBLE_PAGE
    )
    lineRoute?.let {
      // A full address is preferred. Otherwise the raw coordinate is used, with the city id taken
      // from param.startAddress rather than from commonLineParam; the end point below follows the
      // same rule.
      val fp: LinePoint =
        (lineParam!!.startAddress?.let { address -> AddressConvertUtil.addressToLinePoint(address) }
          ?: LinePoint(lineParam.startPoint, null, null, param.startAddress?.cityId))
      val sp: LinePoint =
        (lineParam.endAddress?.let { address -> AddressConvertUtil.addressToLinePoint(address) }
          ?: LinePoint(lineParam.endPoint, null, null, param.endAddress?.cityId))

      // wayAddress takes precedence over wayPoints, and addresses that convert to null are
      // dropped. When both are null, the request carries no waypoints.
      var wp: MutableList<LinePoint>? = null
      val wayAddress = lineParam.wayAddress
      if (wayAddress != null) {
        wp = wayAddress.mapNotNull { address -> AddressConvertUtil.addressToLinePoint(address) }.toMutableList()
      } else {
        val wayPoints = lineParam.wayPoints
        if (wayPoints != null) {
          wp = wayPoints.map { point -> LinePoint(point) }.toMutableList()
        }
      }

      it.start(
        buildRequest(fp, sp, wp, param.bizGroup),
        object : IRouteSearchResultCallback {
          override fun onGetRouteResult(result: LineDataResponse?) {
            // Only a response that arrives while no line exists and the wrapper is not destroyed
            // gets drawn. Errors are ignored, so a failed search leaves no line and sends no
            // callback.
            if (lineContract == null && !destroyed) {
              DLog.d(TAG, "get route back from network.")
              drawBubblePageRoutes(result?.bubblePageRes)
            }
          }

          override fun onGetRouteResultError(msg: String?) {}
        }
      )
    }
  }

  private fun buildRequest(
    startPoint: LinePoint,
    endPoint: LinePoint,
    wayPoints: List<LinePoint>?,
    bizGroup: Int
  ): BubblePageLineRequest {
    val request = BubblePageLineRequest(
      CallFrom.ORDERROUTEAPI_BUBBLE,
      PaxEnvironment.getInstance().productId,
      startPoint,
      endPoint
    )
    request.epfOrderType = epfOrderType
    request.currentLang = LocaleCodeHolder.getInstance().currentLang
    request.wayPoint = wayPoints
    request.bizGroup = bizGroup
    val mode = PaxEnvironment.getInstance().getCache(CacheKey.TRAVEL_MODE_KEY)
    // With no cached travel mode, the request falls back to DRIVING. A cached value is cast
    // directly to TravelMode.
    request.travelMode = if (mode == null) TravelMode.DRIVING else (mode as TravelMode?)
    return request
  }

  private fun drawBubblePageRoutes(result: BubblePageRes?) {
    if (result == null) {
      DLog.d(TAG, "BubblePageRes is null")
      return
    }

    val routes = result.estimateInfo?.route
    // Only index 0 is drawn and later routes are ignored. A null or empty route list, or a null
    // context, draws nothing and leaves defaultRouteId unchanged.
    routes?.forEachIndexed { index, estimatedPriceRoute ->
      if (index == 0 && context != null) { //默认展示第一条路线
        defaultRouteId = estimatedPriceRoute.routeID

        val geoList = LineDataConverter.getLatLngListFromDiffGeoPoints(estimatedPriceRoute.geo)

        // A configured color or width wins. Otherwise the disabled-surface color and a width of 6
        // are used.
        val color = param?.commonLineParam?.lineColor
          ?: context.resources.getColor(R.color.material_on_surface_disabled)
        val width = param?.commonLineParam?.lineWidth ?: 6
        val lineParams = LineParams(geoList, color, width)
        lineParams.didiColor = 23
        lineParams.zIndex = zIndex

        val lineTag = param?.lineTag
        if (!lineTag.isNullOrEmpty()) {
          lineParams.setTag(lineTag)
        }
        // Traffic segments are converted with the same 23 that is assigned to didiColor above.
        val trafficData =
          TrafficUtils.covertTrafficData(estimatedPriceRoute.traffic, 23)

        lineContract = createLineContract(trafficData, lineParams)
        lineContract?.start()
        lineContract?.setLineVisible(lineVisible)
        // Listeners receive the line's points right after it starts. If no callback is set,
        // nothing is notified.
        elementShowCallback?.onLineShowSuccess(lineContract?.getAllLinePoints())
      }
    }
  }


  private fun createLineContract(
    trafficData: List<TrafficData>?,
    lineParams: LineParams?
  ): ICompLineContract? {
    var lineContract: ICompLineContract?
    //没有拥堵信息就绘制正常路线
    if (CollectionUtil.isEmpty(trafficData)) {
      DLog.d(TAG, "getNormalLine")
      lineContract = CompLineFactory.createLineComponent(
        CompLineFactory.LineType.LINE_COMMON, map, context, lineParams
      )
    } else {
      DLog.d(TAG, "getTrafficLine")
      lineParams?.setTrafficData(trafficData)
      lineParams?.run {
        setEnableEarthWormLine(true)
      }
      //有拥堵信息就再绘制拥堵路线段
      lineContract = CompLineFactory.createLineComponent(
        CompLineFactory.LineType.LINE_TRAFFIC, map, context, lineParams
      )
    }
    return lineContract
  }

  /**
   * The bubbleId is not used, and each call starts a new route search.
   */
  override fun drawLine(bubbleId: String) {
    drawRouteLine()
  }

  override fun create() {
    destroyed = false
  }

  /**
   * Releases the search and the drawn line, then sets destroyed so that a pending search response
   * is discarded.
   */
  override fun destroy() {
    lineRoute?.destroy()
    lineRoute = null
    lineContract?.destroy()
    lineContract = null
    destroyed = true
  }

  override fun getBestViewElements(): MutableList<IMapElement>? {
    return lineContract?.bestViewElements
  }

  override fun setLineVisible(visible: Boolean) {
    // Applied to the current line and also stored, so a line created later starts with the same
    // visibility.
    lineContract?.setLineVisible(visible)
    lineVisible = visible
  }

  override fun hasLine(): Boolean {
    return lineContract != null
  }

  override fun setOnElementShowCallback(elementShowCallback: OnElementShowCallback?) {
    this.elementShowCallback = elementShowCallback
  }


  override fun getDefaultRouteId(): Long {
    return defaultRouteId
  }

  /**
   * Only one route is ever drawn, so the selected id is always the default id.
   */
  override fun getSelectedRouteId(): Long {
    return defaultRouteId
  }

  override fun setEpfOrderType(epfOrderType: EpfOrderType?) {
    // Null keeps the previous type. The value is read when buildRequest runs, so it must be set
    // before drawLine to take effect.
    if (epfOrderType != null) {
      this.epfOrderType = epfOrderType
    }
  }
  companion object {
    const val TAG: String = "NewSingleRouteWrap"
  }
}
