// Plain stand-in for the process server (stubs/, see README): its locator.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.ComponentInstanceMigrationReport;
import oracle.soa.management.facade.ComponentInstanceMigrationResult;
import oracle.soa.management.facade.CompositeInstanceMigrationReport;
import oracle.soa.management.facade.CompositeInstanceMigrationResult;
import oracle.soa.management.facade.FlowInstanceMigrationReport;
import oracle.soa.management.facade.FlowInstanceMigrationResult;
import oracle.soa.management.facade.FlowMigrationReport;
import oracle.soa.management.facade.FlowMigrationResult;
import oracle.soa.management.facade.MigrationPlan;
import oracle.soa.management.facade.MigrationReport;
import oracle.soa.management.facade.MigrationResult;
import oracle.soa.management.facade.PatchingResult;
import oracle.soa.management.facade.ServiceEngineMigrationReport;
import oracle.soa.management.facade.ServiceEngineMigrationResult;
import oracle.soa.management.internal.facade.Locator;
import oracle.soa.management.internal.facade.PatchingContextImpl;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.soa.management.util.flow.FlowInstanceFilter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The stand-in server's locator. Every answer is computed from the data file (ServerData) and the
 * request: composite and flow instances are judged against the target revision's components,
 * migrations move the feasible ones, and patching processes pending component instances.
 */
public class StandInLocator implements Locator {

    @Override
    public MigrationReport generateMigrationReport(CompositeInstanceFilter filter, String targetRevision) {
        List<CompositeInstanceMigrationReport> reports = new ArrayList<CompositeInstanceMigrationReport>();
        for (Judgement judgement : judge(ServerData.load(), filter, targetRevision, null)) {
            Element instance = judgement.instance;
            reports.add(new CompositeInstanceMigrationReport(instance.getAttribute("id"), instance.getAttribute("partition"),
                instance.getAttribute("composite"), instance.getAttribute("revision"), targetRevision, judgement.reason,
                componentReports(judgement, judgement.componentReasons.keySet())));
        }
        return new MigrationReport(targetRevision, reports);
    }

    @Override
    public MigrationResult migrateCompositeInstances(CompositeInstanceFilter filter, String targetRevision) {
        Document data = ServerData.load();
        List<CompositeInstanceMigrationResult> migrated = new ArrayList<CompositeInstanceMigrationResult>();
        List<CompositeInstanceMigrationResult> failed = new ArrayList<CompositeInstanceMigrationResult>();
        for (Judgement judgement : judge(data, filter, targetRevision, null)) {
            Element instance = judgement.instance;
            (judgement.reason == null ? migrated : failed).add(new CompositeInstanceMigrationResult(instance.getAttribute("id"),
                instance.getAttribute("partition"), instance.getAttribute("composite"), instance.getAttribute("revision"), targetRevision,
                judgement.reason, componentResults(judgement, judgement.componentReasons.keySet())));
            migrate(judgement, targetRevision, null);
        }
        ServerData.save(data);
        return new MigrationResult(targetRevision, migrated, failed);
    }

    @Override
    public FlowMigrationReport generateFlowMigrationReport(FlowInstanceFilter filter, String targetRevision) {
        List<FlowInstanceMigrationReport> reports = new ArrayList<FlowInstanceMigrationReport>();
        for (Judgement judgement : judge(ServerData.load(), filter, targetRevision, null)) {
            List<ServiceEngineMigrationReport> serviceEngines = new ArrayList<ServiceEngineMigrationReport>();
            for (List<Element> components : byServiceEngine(judgement)) {
                serviceEngines.add(new ServiceEngineMigrationReport(components.get(0).getAttribute("type"), hasRunningChild(components),
                    componentReports(judgement, components)));
            }
            reports.add(new FlowInstanceMigrationReport(flowId(judgement), judgement.reason, serviceEngines));
        }
        return new FlowMigrationReport(compositeDN(filter), targetRevision, reports);
    }

    @Override
    public FlowMigrationResult migrateFlowInstances(FlowInstanceFilter filter, String targetRevision,
                                                    MigrationPlan migrationPlan) {
        Document data = ServerData.load();
        List<FlowInstanceMigrationResult> migrated = new ArrayList<FlowInstanceMigrationResult>();
        List<FlowInstanceMigrationResult> failed = new ArrayList<FlowInstanceMigrationResult>();
        for (Judgement judgement : judge(data, filter, targetRevision, migrationPlan)) {
            List<ServiceEngineMigrationResult> serviceEngines = new ArrayList<ServiceEngineMigrationResult>();
            for (List<Element> components : byServiceEngine(judgement)) {
                serviceEngines.add(new ServiceEngineMigrationResult(components.get(0).getAttribute("type"),
                    joinReasons(components.stream().map(judgement.componentReasons::get).collect(Collectors.toList())),
                    hasRunningChild(components), componentResults(judgement, components)));
            }
            (judgement.reason == null ? migrated : failed).add(new FlowInstanceMigrationResult(flowId(judgement), judgement.reason, serviceEngines));
            migrate(judgement, targetRevision, migrationPlan);
        }
        ServerData.save(data);
        return new FlowMigrationResult(compositeDN(filter), targetRevision, migrated, failed);
    }

    @Override
    public PatchingResult patchComponentInstances(PatchingContextImpl patchingContext) {
        Document data = ServerData.load();
        PatchingResult patchingResult = patch(data, patchingContext);
        ServerData.save(data);
        return patchingResult;
    }

    @Override
    public String initiateComponentInstancePatching(PatchingContextImpl patchingContext) {
        Document data = ServerData.load();
        PatchingResult patchingResult = patch(data, patchingContext);
        String patchingJobId = String.valueOf(data.getElementsByTagName("patchingJob").getLength() + 1);
        Element job = data.createElement("patchingJob");
        job.setAttribute("id", patchingJobId);
        job.setAttribute("componentResumed", String.valueOf(patchingResult.componentResumed()));
        if (patchingResult.getComponentPatchingErrorMessage() != null) {
            job.setAttribute("error", patchingResult.getComponentPatchingErrorMessage());
        }
        job.setAttribute("pending", String.valueOf(patchingResult.getPendingCount()));
        job.setAttribute("succeeded", String.valueOf(patchingResult.getSucceededCount()));
        job.setAttribute("suspended", String.valueOf(patchingResult.getSuspendedCount()));
        job.setAttribute("failed", String.valueOf(patchingResult.getFailedCount()));
        data.getDocumentElement().appendChild(job);
        ServerData.save(data);
        return patchingJobId;
    }

    @Override
    public PatchingResult getPatchingResult(String patchingJobId) {
        Element job = ServerData.find(ServerData.load().getDocumentElement(), "patchingJob", "id", patchingJobId);
        if (job == null) {
            return null;
        }
        return new PatchingResult(Boolean.parseBoolean(job.getAttribute("componentResumed")),
            job.hasAttribute("error") ? job.getAttribute("error") : null, Integer.parseInt(job.getAttribute("pending")),
            Integer.parseInt(job.getAttribute("succeeded")), Integer.parseInt(job.getAttribute("suspended")),
            Integer.parseInt(job.getAttribute("failed")));
    }

    /**
     * Processes the pending instances of the context's component, at most batchSize of them, each
     * with the outcome the data file gives it (succeeded when it gives none).
     */
    private static PatchingResult patch(Document data, PatchingContextImpl patchingContext) {
        String componentName = patchingContext.getComponentName();
        Element revision = findRevision(data, patchingContext.getDomain(), patchingContext.getCompositeName(), patchingContext.getRevision());
        if (revision == null || !components(revision).contains(componentName)) {
            String compositeDN = new CompositeDN(patchingContext.getDomain(), patchingContext.getCompositeName(), patchingContext.getRevision()).getStringDN();
            return new PatchingResult(false, "Component " + componentName + " is not deployed in " + compositeDN, -1, 0, 0, 0);
        }
        List<Element> pending = new ArrayList<Element>();
        for (Element instance : select(data, patchingContext.getDomain(), patchingContext.getCompositeName(), patchingContext.getRevision())) {
            for (Element component : ServerData.elements(instance, "componentInstance")) {
                if (component.getAttribute("component").equals(componentName) && "true".equals(component.getAttribute("pending"))) {
                    pending.add(component);
                }
            }
        }
        Integer batchSize = patchingContext.getBatchSize();
        int processed = batchSize == null ? pending.size() : Math.min(batchSize, pending.size());
        int succeeded = 0;
        int suspended = 0;
        int failed = 0;
        for (Element component : pending.subList(0, processed)) {
            String outcome = component.getAttribute("outcome");
            if (outcome.equals("suspended")) {
                suspended++;
            } else if (outcome.equals("failed")) {
                failed++;
            } else {
                succeeded++;
            }
            component.removeAttribute("pending");
        }
        int left = pending.size() - processed;
        return new PatchingResult(left == 0, null, left, succeeded, suspended, failed);
    }

    /**
     * One composite instance judged against a target revision: why it can't move there, and why each
     * of its component instances can't, null where nothing stops it.
     */
    private static final class Judgement {
        final Element instance;
        final Map<Element, String> componentReasons = new LinkedHashMap<Element, String>();
        String reason;

        Judgement(Element instance) {
            this.instance = instance;
        }
    }

    /**
     * Judges each instance of the filter: the target revision must be deployed for its composite, and
     * hold each of its components, or the component the migration plan maps it to.
     */
    private static List<Judgement> judge(Document data, CompositeInstanceFilter filter, String targetRevision, MigrationPlan migrationPlan) {
        List<Judgement> judgements = new ArrayList<Judgement>();
        for (Element instance : select(data, filter.getPartition(), filter.getCompositeName(), filter.getRevision())) {
            Element revision = findRevision(data, instance.getAttribute("partition"), instance.getAttribute("composite"), targetRevision);
            String notDeployed = revision == null ? "Revision " + targetRevision + " is not deployed" : null;
            List<String> targetComponents = revision == null ? null : components(revision);
            Judgement judgement = new Judgement(instance);
            for (Element component : ServerData.elements(instance, "componentInstance")) {
                String targetComponent = targetComponent(component, migrationPlan);
                String reason = notDeployed;
                if (targetComponents != null && !targetComponents.contains(targetComponent)) {
                    reason = "Component " + targetComponent + " is not in revision " + targetRevision;
                }
                judgement.componentReasons.put(component, reason);
            }
            judgement.reason = notDeployed != null ? notDeployed : joinReasons(judgement.componentReasons.values());
            judgements.add(judgement);
        }
        return judgements;
    }

    /**
     * Moves a feasible instance to the target revision, its components renamed by the plan.
     */
    private static void migrate(Judgement judgement, String targetRevision, MigrationPlan migrationPlan) {
        if (judgement.reason == null) {
            judgement.instance.setAttribute("revision", targetRevision);
            for (Element component : judgement.componentReasons.keySet()) {
                component.setAttribute("component", targetComponent(component, migrationPlan));
            }
        }
    }

    private static String targetComponent(Element component, MigrationPlan migrationPlan) {
        String name = component.getAttribute("component");
        return migrationPlan == null ? name : migrationPlan.getTargetComponent(name);
    }

    private static List<ComponentInstanceMigrationReport> componentReports(Judgement judgement, Collection<Element> components) {
        List<ComponentInstanceMigrationReport> reports = new ArrayList<ComponentInstanceMigrationReport>();
        for (Element component : components) {
            reports.add(new ComponentInstanceMigrationReport(component.getAttribute("id"), component.getAttribute("component"),
                judgement.componentReasons.get(component)));
        }
        return reports;
    }

    private static List<ComponentInstanceMigrationResult> componentResults(Judgement judgement, Collection<Element> components) {
        List<ComponentInstanceMigrationResult> results = new ArrayList<ComponentInstanceMigrationResult>();
        for (Element component : components) {
            results.add(new ComponentInstanceMigrationResult(component.getAttribute("id"), component.getAttribute("component"),
                judgement.componentReasons.get(component), component.getAttribute("type")));
        }
        return results;
    }

    /**
     * The instance's component instances grouped by their service engine, the component type.
     */
    private static Collection<List<Element>> byServiceEngine(Judgement judgement) {
        return judgement.componentReasons.keySet().stream()
            .collect(Collectors.groupingBy(component -> component.getAttribute("type"), LinkedHashMap::new, Collectors.toList())).values();
    }

    private static boolean hasRunningChild(List<Element> components) {
        return components.stream().anyMatch(component -> "true".equals(component.getAttribute("runningChild")));
    }

    private static long flowId(Judgement judgement) {
        return Long.parseLong(judgement.instance.getAttribute("flowId"));
    }

    /**
     * The distinct reasons joined, or null when there is none.
     */
    private static String joinReasons(Collection<String> reasons) {
        String joined = reasons.stream().filter(Objects::nonNull).distinct().collect(Collectors.joining("; "));
        return joined.isEmpty() ? null : joined;
    }

    /**
     * The DN of the filter's composite, "*" standing for a part that the filter leaves open.
     */
    private static CompositeDN compositeDN(CompositeInstanceFilter filter) {
        return new CompositeDN(orAny(filter.getPartition()), orAny(filter.getCompositeName()), orAny(filter.getRevision()));
    }

    private static String orAny(String part) {
        return part == null ? "*" : part;
    }

    /**
     * The composite instances in the partition, composite and revision; a null part matches all.
     */
    private static List<Element> select(Document data, String partition, String compositeName, String revision) {
        List<Element> instances = new ArrayList<Element>();
        for (Element instance : ServerData.elements(data.getDocumentElement(), "compositeInstance")) {
            if (matches(partition, instance.getAttribute("partition")) && matches(compositeName, instance.getAttribute("composite"))
                && matches(revision, instance.getAttribute("revision"))) {
                instances.add(instance);
            }
        }
        return instances;
    }

    private static boolean matches(String filterValue, String value) {
        return filterValue == null || filterValue.equals(value);
    }

    /**
     * The deployed revision of the composite, or null when it isn't deployed.
     */
    private static Element findRevision(Document data, String partition, String compositeName, String revision) {
        for (Element composite : ServerData.elements(data.getDocumentElement(), "composite")) {
            if (composite.getAttribute("partition").equals(partition) && composite.getAttribute("name").equals(compositeName)) {
                return ServerData.find(composite, "revision", "id", revision);
            }
        }
        return null;
    }

    private static List<String> components(Element revision) {
        return Arrays.asList(revision.getAttribute("components").trim().split("\\s+"));
    }
}
