/*
 * Static helpers for the Ant-driven migration code: typed lookup of project references, file
 * extension extraction, and running code under a temporary DocumentBuilderFactory system property.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class Utils {
	private static final String PROPERTY_DOCUMENTBUILDERFACTORY = "javax.xml.parsers.DocumentBuilderFactory";

	/**
	 * Throws BuildException instead of returning null when the reference is absent or of the wrong
	 * type; isAssignableFrom accepts subclasses, so asking for Object.class accepts any stored
	 * reference.
	 */
	public static <T> T getProjectReference(Project project, String referenceName, Class<T> clazz) {
		Object object = project.getReference(referenceName);
		if (object == null) {
			throw new BuildException("Failed to resolve project reference " + referenceName);
		}
		if (!clazz.isAssignableFrom(object.getClass())) {
			throw new BuildException("Project reference class expected " + clazz.getSimpleName() + ", actual " + object.getClass().getSimpleName());
		}

		return clazz.cast(object);
	}

	public static String getExtension(File file) {
		return getExtension(file.getName());
	}

	public static String getExtension(String fileName) {
		// Splits at the last dot, so "a.tar.gz" gives "gz", "name." gives an empty string, and a
		// name with no dot gives null.
		int dotPos = fileName.lastIndexOf('.');
		if (dotPos == -1) {
			return null;
		}
		return fileName.substring(dotPos + 1, fileName.length());
	}

	static interface RunnableCode<T> {
		public T run() throws Exception;
	}

	/**
	 * Runs the code with the DocumentBuilderFactory system property set to the given class,
	 * restoring the previous value afterwards.
	 */
	static <T> T withDocumentBuilderFactory(RunnableCode<T> runnableCode, String documentBuilderFactoryClass) throws Exception {
		// The old value is captured first so the finally block can put it back; when there was
		// none, the property is removed, because System.setProperty rejects a null value.
		String oldProperty = System.getProperty(PROPERTY_DOCUMENTBUILDERFACTORY);
		System.setProperty(PROPERTY_DOCUMENTBUILDERFACTORY, documentBuilderFactoryClass);
		try {
			return runnableCode.run();
		} finally {
			if (oldProperty != null) {
				System.setProperty(PROPERTY_DOCUMENTBUILDERFACTORY, oldProperty);
			} else {
				System.getProperties().remove(PROPERTY_DOCUMENTBUILDERFACTORY);
			}
		}
	}
}
