// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.util.flow;

import oracle.soa.management.util.CompositeInstanceFilter;

/**
 * Selects flow instances by the partition, composite name and revision of their composite
 * instance; null matches every value.
 */
public class FlowInstanceFilter extends CompositeInstanceFilter {
}
