/*
 * Router handler. For a request whose URI path is non-empty, it publishes the value "continue"
 * under event_create_order_block; an empty or null path does nothing.
 */
package router;

import android.text.TextUtils;

import com.didi.component.never.core.event.BaseEventPublisher;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

public class CreateOrderBlockContinueHandler implements IRouterHandler {
    
    public static final String CONTINUE = "continue";
    
    @Override
    public void handle(Request request, Result result) {
        if (!TextUtils.isEmpty(request.getUri().getPath()))
            BaseEventPublisher.getPublisher().publish("event_create_order_block", "continue"); 
    }
}
