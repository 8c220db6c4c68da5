package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.facade.Locator;

/**
 * What a locator session hands to each of its actions: the one Locator connection it opened.
 */
public class LocatorSessionContext {
    private final Locator locator;

    public LocatorSessionContext(Locator locator) {
        this.locator = locator;
    }

    public Locator getLocator() {
        return locator;
    }
}
