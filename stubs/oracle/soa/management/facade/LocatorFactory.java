// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;

import standin.ServerData;
import standin.StandInLocator;

/**
 * Opens a locator on the stand-in server once it accepts the principal and credentials. The
 * provider URL and context factory name no real server here.
 */
public class LocatorFactory {
    public static Locator createLocator(Hashtable<String, String> jndiProps) throws NamingException {
        String user = jndiProps.get(Context.SECURITY_PRINCIPAL);
        if (!ServerData.accepts(user, jndiProps.get(Context.SECURITY_CREDENTIALS))) {
            throw new AuthenticationException("User " + user + " was not accepted by the server");
        }
        return new StandInLocator();
    }
}
