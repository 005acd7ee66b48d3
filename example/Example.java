import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.belsatia.browse.client.job.CustomRetryHandler;
import org.belsatia.crosspather.client.impl.Browser;
import org.belsatia.crosspather.common.util.BrowseItem;
import org.belsatia.crosspather.stub.LocalMessageManager;

public class Example {
	
	public static void main(String[] args) throws Exception {
		Browser browser = new Browser(new LocalMessageManager(), "local");
		for(Object o : browser.getList(args[0])){
			BrowseItem item = (BrowseItem)o;
			System.out.println(item.getLength() + "\t" + item.getAbsolutePath() + (item.isFile() ? "" : "/"));
		}
		browser.getFileStream(args[1], args[2]);
		browser.getDirContents(args[0], args[3]);
		System.out.println("Saved " + args[2] + " and " + args[3]);
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new CustomRetryHandler());
		try {
			System.out.println("GET " + args[4] + ": " + client.executeMethod(new GetMethod(args[4])));
		} catch (IOException e) {
			System.out.println("GET " + args[4] + " failed: " + e);
		}
	}
}
