/*
 * Lazily builds a single OkHttpClient shared by every ApiCaller, with a debugging interceptor,
 * four-minute connect and read timeouts, and certificate pinning.
 */
package app.network2;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientProvider
{
    private static OkHttpClient client;

    private static Object clientLock = new Object();

    /**
     * @return Reference to {@link OkHttpClient} client.
     */
    public static OkHttpClient getClient()
    {
        if (client == null)
        {
            synchronized (clientLock)
            {
                // Initialize client as singleton.
                final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

                // If the interceptor cannot be built, the stack trace is printed and the client is
                // still built without it.
                try
                {
                    clientBuilder.addInterceptor(new ChuckerInterceptor.Builder(GlobalAccess.getInstance().getApplicationContext()).build());
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }

                // The value 4l is a long literal of four, so connects and reads may each wait up
                // to four minutes.
                clientBuilder.connectTimeout(4l, TimeUnit.MINUTES);
                clientBuilder.readTimeout(4l, TimeUnit.MINUTES);

                // Connections to this host succeed only if the server's certificate chain matches
                // one of the pins returned by getPinnedCertificates().
                final CertificatePinner fPinnig = new CertificatePinner.Builder().add("service.example", com.solsavo.scm_mobile.utilities.AppConfig.utils.getPinnedCertificates()).build();
                clientBuilder.certificatePinner(fPinnig);
                client = clientBuilder.build();
            }
        }
        return client;
    }
}
