/*
 * Binder interface with a Stub that turns an IBinder into an ObjectWrapper.
 */
package app.lifecycle;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface ObjectWrapper extends IInterface {
   abstract class Stub extends BaseStub implements ObjectWrapper {
      public Stub() {
         super("com.google.android.gms.dynamic.IObjectWrapper");
      }

      /**
       * Returns null for a null binder. If queryLocalInterface finds an ObjectWrapper under the
       * descriptor, that object is returned; otherwise the binder is wrapped in an
       * ObjectWrapperProxy.
       */
      public static ObjectWrapper fromBinder(IBinder iBinder) {
         if (iBinder == null) {
            return null;
         } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return (ObjectWrapper)((iInterface instanceof ObjectWrapper) ? iInterface : new ObjectWrapperProxy(iBinder));
         }
      }
   }
}
