package app.network2;

import com.solsavo.scm_mobile.utilities.GlobalAccess;

import de.f_2;
import de.u_2;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientProvider
{
    private static u_2 client;

    private static Object clientLock = new Object();

    /**
     * @return Reference to {@link u_2} client.
     */
    public static u_2 getClient()
    {
        // Built on first use, then the same instance is returned to every caller.
        if (client == null)
        {
            synchronized (clientLock)
            {
                // Initialize client as singleton.
                final u_2.b_2 clientBuilder = new u_2().v();

                try
                {
                    // If this step throws, the error is only logged and the client is built
                    // without it.
                    clientBuilder.a(new t1.a_2.a_3(GlobalAccess.getInstance().getApplicationContext()).a());
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }

                // Both limits are set to four minutes.
                clientBuilder.d(4l, TimeUnit.MINUTES);
                clientBuilder.e(4l, TimeUnit.MINUTES);

                // Binds the certificate list from config to a single host name.
                final f_2 fPinnig = new f_2.a_2().a("service.example", com.solsavo.scm_mobile.utilities.AppConfig.utils.getPinnedCertificates()).b();
                clientBuilder.c(fPinnig);
                client = clientBuilder.b();
            }
        }
        return client;
    }
}
