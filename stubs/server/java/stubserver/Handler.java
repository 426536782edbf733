// Stand-in for the utility's web API: one path's (or one group's) answer in the stub server.
package stubserver;

@FunctionalInterface
public interface Handler {
    Answer handle(StubServer server, StubServer.Request request);
}
