/*
 * Marker interface that extends BaseHandler and declares no methods of its own.
 */
package app.shop.callback;

import handler.BaseHandler;

public interface ProgressHandler extends BaseHandler {

}
