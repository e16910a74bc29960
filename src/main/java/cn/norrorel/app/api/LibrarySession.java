/*
 * Logs a reader into a campus library website over HTTP, then scrapes the reader's loan table and
 * renewal results from its ASP.NET pages. All requests go through one shared DefaultHttpClient,
 * whose cookie store keeps the server session between calls. Every fetched page is parsed, and its
 * hidden "__" inputs are stored in formFields. The expected order is getResult to load the login
 * page's hidden fields, then login, which posts them back with the credentials, then getRecords or
 * getDate on the logged-in session.
 */
package cn.norrorel.app.api;

import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.book.BookInfo;
import cn.norrorel.app.domain.model.ErrorCode;
import cn.norrorel.app.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class LibrarySession extends ScheduleApi{

	
	/**
	 * Guards the lazy creation in getInstance, so concurrent first callers still end up sharing
	 * one session and cookie store.
	 */
	private static Object lock = new Object();
	private static ScheduleApi instance = null;

	private final String loginUrl="http://"+AppConfig.campusHost+"/gdlisweb2/ReaderLogin.aspx";
	private final String tableUrl="http://"+AppConfig.campusHost+"/gdlisweb2/ReaderTable.aspx";
	/**
	 * {0} and {1} are filled with the book id and book code in getDate.
	 */
	private final String bespeakUrl="http://"+AppConfig.campusHost+"/gdlisweb2/CheckBespeak.aspx?BookID={0}&BookCode={1}";
	@SuppressWarnings("unused")
	private final String defaultUrl="http://"+AppConfig.campusHost+"/gdlisweb2/default.aspx";
	@SuppressWarnings("unused")
	private final String tableListUrl="http://"+AppConfig.campusHost+"/gdlisweb2/tableList.aspx?Page={0}";
	@SuppressWarnings("unused")
	private final String baseViewUrl="http://"+AppConfig.campusHost+"/gdlisweb2/BaseView.aspx?ID={0}";

	private LibrarySession() {
		
		httpClient = new DefaultHttpClient();
		formFields = new HashMap();
	}

	/**
	 * Reads the body in 1 KB chunks and decodes it as UTF-8; consumeContent releases the
	 * connection so the same client can execute the next request.
	 */
	private static String readResponse(HttpResponse httpResponse) {

		 HttpEntity entity = httpResponse.getEntity();
		 InputStream stream = null;
		 String result = null;
		try {
			 stream = entity.getContent();
			 byte[] buf=new byte[1024];
			 ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
			 int count=0;
			while ((count = stream.read(buf)) != -1) {
				bos.write(buf, 0, count);
		         }
			result = new String(bos.toByteArray(), "utf-8");
			entity.consumeContent();
			return result;
			} catch (Throwable t) {
		    throw sneakyThrow(t);
		    }
                  
	}

	/**
	 * Same as fetchDocument but returns the raw text, which login needs because its AJAX reply is
	 * not a full HTML page.
	 */
	private  String fetchPage(HttpRequestBase httpRequest) {

		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			String page = readResponse(httpResponse);
			org.jsoup.nodes.Document fields = org.jsoup.Jsoup.parse(page, "");
			collectHiddenFields(fields);
			return page;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * The Referer is always the login page, whatever page is requested.
	 */
	private static HttpGet newGet(String pathname) {

		HttpGet httpGet = new HttpGet(pathname);

		httpGet
				.addHeader("User-Agent",
						"Mozilla/5.0 (Windows NT 5.1; rv:2.0.1) Gecko/20100101 Firefox/4.0.1");
		httpGet.addHeader("Referer",
				"http://"+AppConfig.campusHost+"/gdlisweb2/ReaderLogin.aspx");
		return httpGet;
	}

	// Keeps the ASP.NET hidden fields (names starting with "__") for the next post
	private void collectHiddenFields(org.jsoup.nodes.Document document) {

		// jsoup's attr returns "" for a missing attribute, so unnamed inputs are skipped; entries
		// overwrite same-named ones and are never cleared, so fields from earlier pages remain.
		Iterator<org.jsoup.nodes.Element> inputs = document.getElementsByTag("input").iterator();
		do {
			if (!inputs.hasNext())
				break;
			org.jsoup.nodes.Element el = inputs.next();
			String name = el.attr("name");
			String value = el.attr("value");
			if (name.startsWith("__"))
				formFields.put(name, value);
		} while (true);

	}

	private org.jsoup.nodes.Document fetchDocument(HttpRequestBase httpMethod) {
		try {
			HttpResponse httpResponse = httpClient.execute(httpMethod);
			String response = readResponse(httpResponse);
			org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(response, "");
			collectHiddenFields(document);
			return document;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Every caller gets the same session, so a login done through one reference holds for all.
	 */
	public static ScheduleApi getInstance() {

		synchronized (lock) {

			if (instance != null) {
				return instance;
			}
			return instance = new LibrarySession();
		}

	}

	/**
	 * Needs formFields filled first, by getResult or an earlier fetch; without the page's hidden
	 * fields the server rejects the postback.
	 */
	@Override
	public final ErrorCode login(String reader, String pass) {

		HttpPost httpPost = new HttpPost(loginUrl);
		httpPost
				.addHeader("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; WOW64; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET4.0C; .NET4.0E)");
		httpPost.addHeader("Referer",
				loginUrl);
		httpPost.addHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		// This header and the ScriptManager1 value make the request an ASP.NET AJAX partial
		// postback, so the reply is a pipe-delimited delta rather than HTML.
		httpPost.addHeader("X-MicrosoftAjax", "Delta=true");
		String content = null;
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();

		for (Iterator<Map.Entry<String, String>> i = formFields.entrySet()
				.iterator(); i.hasNext();) {
			Map.Entry<String, String> e = i.next();
			nvps.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}

		nvps.add(new BasicNameValuePair("DropDownList1", "借书证号"));
		// The x and y pair stands for the click on the image button that submits the form.
		nvps.add(new BasicNameValuePair("ImageButton1.x", "16"));
		nvps.add(new BasicNameValuePair("ImageButton1.y", "12"));
		nvps.add(new BasicNameValuePair("ScriptManager1",
				"UpdatePanel1|ImageButton1"));
		nvps.add(new BasicNameValuePair("TextBox1", reader));
		nvps.add(new BasicNameValuePair("TextBox2", pass));

		try {

			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
			content = fetchPage(httpPost);
			// Success is recognised only by a pageRedirect to ReaderTable.aspx, URL-encoded or
			// plain; any other reply, including error text, maps to SIGN_PASS_NOT_MATCH.
			if (content
					.startsWith("1|#||4|31|pageRedirect||%2fgdlisweb2%2fReaderTable.aspx|")
					|| content
							.startsWith("1|#||4|31|pageRedirect||/gdlisweb2/ReaderTable.aspx|")) {
				setLoggedIn(true);
				return ErrorCode.SUCCESS;
			} else {
				return ErrorCode.SIGN_PASS_NOT_MATCH;
			}

		} catch (Exception e) {

			e.printStackTrace();
			return ErrorCode.IO_ERROR;
		}

	}

	@Override
	public final Date getDate(String bookid, String bookcode) {

		Date date = null;
		org.jsoup.nodes.Document document = fetchDocument(newGet(CommonUtils.formatTemplate(
				bespeakUrl, bookid, bookcode)));
		org.jsoup.nodes.Element lbMessage = document.getElementById("LbMessage");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		// The lazy group takes the text between the two fixed phrases, which is then parsed with
		// the pattern above.
		Matcher m = Pattern.compile("新的归还时间为:(.*?)请按时归还图书").matcher(
				lbMessage.text());
		// A message without the phrase is the library's refusal, thrown with its text for the
		// renewal task to show. Returns null when the date does not parse.
		if (!m.find())
			throw new IllegalStateException(lbMessage.text());
		try {
			date = sdf.parse(m.group(1));
		} catch (ParseException e1) {
		}
		return date;
	}

	@Override
	public final List getRecords() {
		List<BookInfo> records = new ArrayList<BookInfo>();
		Matcher m;
		// If the page has no DataGrid1 table, for example when logged out, an empty list is
		// returned.
		org.jsoup.nodes.Element datagrid = fetchDocument(newGet(this.tableUrl))
				.getElementById("DataGrid1");
		if (datagrid != null) {
			Iterator itx = datagrid.select("tr").iterator();
			// skip the header row
			itx.next();
			// One Matcher is reused for every row through reset; group 1 is the renew count and
			// group 2 the BookID from the renewal link.
			m = Pattern
					.compile(
							"(\\d++) <a href=\"CheckBespeak.aspx\\?BookID=(\\d++)&amp;BookCode=(\\d++)\">")
					.matcher("");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			while (itx.hasNext()) {
				org.jsoup.nodes.Element td = (org.jsoup.nodes.Element) itx.next();
				System.out.println(td.toString());
				org.jsoup.select.Elements columns = td.children();
				BookInfo record = new BookInfo();
				record.setCode(columns.get(0).text());
				record.setTitle(columns.get(1).text());
				try {
					// Both dates share one try, so if the borrow date fails to parse, the return
					// date is left unset as well.
					record.setBorrowDate(sdf.parse(columns.get(2).text()));
					record.setReturnDate(sdf.parse(columns.get(3).text()));
				} catch (ParseException e) {
				}

				m.reset(columns.get(4).html());
				if (m.find()) {
					record.setRenewCount(Integer.valueOf(Integer.parseInt(m.group(1))));
					record.setId(Integer.valueOf(Integer.parseInt(m.group(2))));
				}
				// Rows are read by position: code, title, borrow date, return date, renewal cell,
				// collection, location.
				record.setCollection(columns.get(5).text());
				record.setLocation(columns.get(6).text());
				records.add(record);
			}

		}
		return records;
	}

	@Override
	public final ErrorCode getResult() {
		// Only refreshes the hidden form fields from the login page; it reports SUCCESS whenever
		// no exception is raised.
		fetchPage(newGet(loginUrl));
		return ErrorCode.SUCCESS;
	}

	/**
	 * Holds the session cookies, so it must stay the same object across login and later requests.
	 */
	private DefaultHttpClient httpClient;
	private HashMap formFields;

	/**
	 * T is inferred as an unchecked type at each call, and the cast is erased, so checked
	 * exceptions pass through undeclared; the return type lets callers write throw sneakyThrow(t).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
	    throws T {
	        throw (T) t;
	}


}
