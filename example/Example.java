/*
 * Shows a caller's path through the library. It sets up tracing in a fresh temporary folder and
 * builds a class with a key property, a defaulted property and a method. It prints the class's
 * MOF, a filtered copy and a new instance. It then traces two DOM documents between startRecording
 * and stopRecording and prints each recorded request and response pair. Recording starts before
 * the trace calls and stops after them, and the trace is closed last.
 */
import java.nio.file.Files;
import java.util.logging.Logger;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifier;
import javax.cim.UnsignedInteger32;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.wbemservices.wbem.client.adapter.http.transport.OutboundRequest;

import com.ws.logging.CIMClientTrace;
import com.ws.logging.RequestAndResponse;
import com.ws.logging.TraceDocument;
import com.ws.logging.TraceDocument.HeaderType;

/**
 * Uses the library as a caller would: sets up the trace, builds a class, prints its MOF, a filtered
 * copy and a new instance, then records the trace of two documents.
 */
public class Example {

	private static Document document(String message) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// appendChild returns the node it adds, so the second call nests the message element under
		// the root: document("SIMPLEREQ") gives <CIM><SIMPLEREQ/></CIM>.
		doc.appendChild(doc.createElement("CIM")).appendChild(doc.createElement(message));
		return doc;
	}

	public static void main(String[] args) throws Exception {
		String folder = Files.createTempDirectory("trace").toString();
		CIMClientTrace.initTrace("1048576", "2", folder, null, "WARNING", "FINER");
		Logger log = Logger.getLogger(CIMClientTrace.CIMCLIENT_LOGGER_NAME);

		// Name has no default value and a Key qualifier whose value is TRUE, so the MOF writes it
		// by name alone as [Key] string Name.
		CIMClassProperty<String> name = new CIMClassProperty<String>("Name", CIMDataType.STRING_T, null,
				new CIMQualifier<?>[] { new CIMQualifier<Boolean>("Key", Boolean.TRUE, false) }, true, false, "Example_Disk");
		// BlockSize has a default of 512 and no qualifiers, so the MOF writes it as uint32
		// BlockSize = 512.
		CIMClassProperty<UnsignedInteger32> blockSize = new CIMClassProperty<UnsignedInteger32>("BlockSize",
				CIMDataType.UINT32_T, new UnsignedInteger32(512), null, false, false, "Example_Disk");
		CIMMethod<UnsignedInteger32> reset = new CIMMethod<UnsignedInteger32>("Reset", CIMDataType.UINT32_T, null,
				false, "Example_Disk");
		CIMClass disk = new CIMClass("Example_Disk", "CIM_LogicalDevice",
				new CIMQualifier<?>[] { new CIMQualifier<String>("Description", "A disk", false) },
				new CIMClassProperty<?>[] { name, blockSize }, new CIMMethod<?>[] { reset });
		System.out.println(disk);
		System.out.println("Filtered to Name, without qualifiers:");
		System.out.println(disk.filterProperties(false, false, true, new String[] { "Name" }));
		CIMInstance instance = disk.newInstance();
		System.out.println("New instance of " + instance.getObjectPath().getObjectName() + ":");
		for (CIMProperty<?> prop : instance.getProperties()) {
			System.out.println("\t" + prop.getName() + " = " + prop.getValue() + (prop.isKey() ? " (key)" : ""));
		}

		TraceDocument tracer = new TraceDocument();
		tracer.startRecording();
		// The request is traced with HeaderType.out before the response with in, so the response
		// is the one traced after its request in each recorded pair.
		TraceDocument.trace(document("SIMPLEREQ"), (OutboundRequest) null, HeaderType.out, log);
		TraceDocument.trace(document("SIMPLERSP"), (OutboundRequest) null, HeaderType.in, log);
		for (RequestAndResponse pair : tracer.stopRecording()) {
			System.out.println("Recorded request:\n" + pair.getRequest() + "Recorded response:\n" + pair.getResponse());
		}
		CIMClientTrace.close();
		System.out.println("Trace written to " + folder);
	}
}
