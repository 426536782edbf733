package handler;

/** The common type of the shop's handler interfaces (app.shop.callback); it declares no members. */
public interface BaseHandler {
}
