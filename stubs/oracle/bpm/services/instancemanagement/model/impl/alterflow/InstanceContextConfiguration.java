// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model.impl.alterflow;

import oracle.bpm.services.instancemanagement.model.IInstanceContextConfiguration;

/**
 * The stand-in always answers with every part of a context, so the parts asked for are not kept.
 */
public class InstanceContextConfiguration implements IInstanceContextConfiguration {

    public static class Builder {
        public Builder includeOpenActivities() {
            return this;
        }

        public Builder includeOpenActivityContainers() {
            return this;
        }

        public Builder includeProcessInstanceAttributes() {
            return this;
        }

        public Builder includeProjectDataObjects() {
            return this;
        }

        public Builder includeActivityInstanceAttributes() {
            return this;
        }

        public Builder includeChildren() {
            return this;
        }

        public Builder includeCorrelationKeys() {
            return this;
        }

        public Builder includeProcessDataObjects() {
            return this;
        }

        public IInstanceContextConfiguration build() {
            return new InstanceContextConfiguration();
        }
    }
}
