/*
 * Patches pending component instances of one composite component through the Locator API. Settings
 * arrive through the setters and are copied into a PatchingContextImpl when execute runs, which
 * then either patches synchronously and prints the counts, or only starts a patching job and
 * prints its id. The setters must be called before execute, since the values are read only at that
 * point.
 */
package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.PatchingResult;
import oracle.soa.management.internal.facade.PatchingContextImpl;

public class PatchPendingComponentInstances extends LocatorAction {

	private String domain;
	private String compositeName;
	private String revision;
	private String componentName;
	/**
	 * Defaults to "bpmn" when setComponentType is not called; asyncMode starts as synchronous, and
	 * batchSize stays null unless set.
	 */
	private String componentType = "bpmn";
	private Boolean asyncMode = false;
	private Integer batchSize;

	public String getDescription() {
		return "Patches component instances";
	}
	
	/**
	 * The superclass execute runs before the locator is read from the session context; any
	 * exception from patching, checked or not, is wrapped in LocatorActionException so callers
	 * handle one type.
	 */
	public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
		super.execute(locatorSessionContext);
		
		try {
			Locator locator = locatorSessionContext.getLocator();
			patchComponentInstances(locator);
		} catch (Exception e) {
			throw new LocatorActionException(e);
		}
	}
	
	
    public void setDomain(String domainName) {
        this.domain = domainName;
    }

    public String getDomain(){
    	return this.domain;
    }
	public void setCompositeName(String compositeName) {
		this.compositeName = compositeName;
	}

	public String getCompositeName() {
		return this.compositeName;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getRevision() {
		return this.revision;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentName() {
		return this.componentName;
	}
	
	public void setAsyncMode(boolean asyncMode) {
		this.asyncMode = asyncMode;
	}

	public boolean isAsyncMode(){
		return this.asyncMode;
	}
	
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}
	
	public String getComponentType(){
		return this.componentType;
	}
	
	public void setBatchSize(Integer batchSize) {
		this.batchSize = batchSize;
	}

	public Integer getBatchSize(){
		return this.batchSize;
	}


    /**
     * Writes the summary to standard output, one labelled line per value: resumed flag, error
     * message, then the pending, processed, succeeded, suspended and failed counts.
     */
    private void printPatchingResult(PatchingResult patchingResult) {

	    System.out.println("isComponentResumed : "+patchingResult.componentResumed());
	    System.out.println("Component Patching Error : "+patchingResult.getComponentPatchingErrorMessage());
	    System.out.println("Pending : "+patchingResult.getPendingCount());
	    System.out.println("Total Processed : "+patchingResult.getTotalProcessedCount());
	    System.out.println("Success : "+patchingResult.getSucceededCount());
	    System.out.println("Suspended : "+patchingResult.getSuspendedCount());
	    System.out.println("Failed : "+patchingResult.getFailedCount());

	}
    
	private void patchComponentInstances(Locator locator) throws Exception {
		// Every configured field is copied as it stands, nulls included, so unset values reach the
		// Locator unchanged; a fixed comment records which action did the patching.
		PatchingContextImpl ctx = new PatchingContextImpl();
		ctx.setDomain(domain);
		ctx.setCompositeName(compositeName);
		ctx.setRevision(revision);
		ctx.setComponentName(componentName);
		ctx.setComponentType(componentType);
		ctx.setBatchSize(batchSize);
		ctx.setComments("Patched via  PatchPendingComponentInstances api");
		// In async mode no PatchingResult exists yet, so only the job id returned by the Locator
		// is printed and no counts are shown.
		if (!asyncMode){
			PatchingResult patchingResult = locator.patchComponentInstances(ctx);
			printPatchingResult(patchingResult);
		}else {
			String patchingJobId = locator.initiateComponentInstancePatching(ctx);
			System.out.println("Initiated component instance patching job. job id = "+patchingJobId);
		}
	}
	
	
}
