/*
 * Fetches the result of a component instance patching job through the Locator held by the session
 * context and writes it to standard output. The job id must be set with setPatchingJobId before
 * execute is called, because a null id stops execution with a LocatorActionException. Exceptions
 * from the lookup or the printing are wrapped in LocatorActionException, so callers see one
 * exception type.
 */
package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.PatchingResult;

public class FetchComponentInstancePatchingResult extends LocatorAction {

	private String patchingJobId;

	public String getDescription() {
		return "Fetches component instance patching result";
	}

	public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
		super.execute(locatorSessionContext);

		// Checked after the superclass execute has run, so that call still happens when the id is
		// missing.
		if (patchingJobId == null) {
			throw new LocatorActionException("Job Id is null");
		}

		try {
			Locator locator = locatorSessionContext.getLocator();
			this.retrievePatchingJobResult(locator);
		} catch (Exception ex) {
			throw new LocatorActionException(ex);
		}
	}

	public void setPatchingJobId(String patchingJobId) {
		this.patchingJobId = patchingJobId;
	}

	public String getPatchingJobId() {
		return patchingJobId;
	}

	private void retrievePatchingJobResult(Locator locator) throws Exception {
		PatchingResult result = locator.getPatchingResult(patchingJobId);
		this.printPatchingResult(result);
	}

	private void printPatchingResult(PatchingResult patchingResult) {
		// A null result from the locator is reported as not found rather than treated as an error,
		// and execute then completes normally.
		if (patchingResult == null) {
			System.out.println("Patching result not found");
			return;
		}
		if (patchingResult.getPendingCount() == -1) {
			// A pending count of -1 signals an error;
			// print only the error message
			System.out.println(patchingResult.getComponentPatchingErrorMessage());
		} else {
			System.out.println("isComponentResumed : " + patchingResult.componentResumed());
			System.out.println("Component Patching Error : " + patchingResult.getComponentPatchingErrorMessage());
			System.out.println("Pending : " + patchingResult.getPendingCount());
			System.out.println("Total Processed : "+ patchingResult.getTotalProcessedCount());
			System.out.println("Success : "+ patchingResult.getSucceededCount());
			System.out.println("Suspended : "+ patchingResult.getSuspendedCount());
			System.out.println("Failed : "+ patchingResult.getFailedCount());
		}
	}
}
