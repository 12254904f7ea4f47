/*
 * Stand-in for the web page and its applet host (a browser's Java plug-in), which no longer run
 * on this Java. Its arguments name=value are the applet tag's params, width and height give the
 * applet its size, as the tag's attributes do. It creates fp, calls init() and start() and shows
 * it in a Frame. As the page's script it reads lines from standard input: the name of one of fp's
 * public methods, then its arguments (int parameters take the last words, a String parameter the
 * rest), and prints what the method returns.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AppletPage implements AppletStub {

    Hashtable<String, String> params = new Hashtable<String, String>();
    fp applet = new fp();
    Frame frame;

    public AppletPage(String[] args) {
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) {
                params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
            }
        }
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(size("width", 300), size("height", 100)));
        applet.init();
        applet.start();
    }

    int size(String name, int otherwise) {
        String value = getParameter(name);
        return value == null ? otherwise : Integer.parseInt(value.trim());
    }

    void show() {
        frame = new Frame("fp");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Calls the public method of fp that the line names and returns what it returns, or null
     * for a void method.
     */
    String call(String line) throws Exception {
        line = line.trim();
        int sp = line.indexOf(' ');
        String name = sp < 0 ? line : line.substring(0, sp);
        String rest = sp < 0 ? "" : line.substring(sp + 1).trim();
        Method[] methods = fp.class.getDeclaredMethods();
        for (int m = 0; m < methods.length; m++) {
            if (!methods[m].getName().equals(name) || !Modifier.isPublic(methods[m].getModifiers())) {
                continue;
            }
            Class<?>[] types = methods[m].getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = types.length - 1; i >= 0; i--) {
                if (types[i] == int.class) {
                    int cut = rest.lastIndexOf(' ');
                    args[i] = Integer.valueOf(rest.substring(cut + 1));
                    rest = cut < 0 ? "" : rest.substring(0, cut).trim();
                }
            }
            for (int i = 0; i < types.length; i++) {
                if (types[i] == String.class) {
                    args[i] = rest;
                }
            }
            // The page's calls run one at a time on the event thread, between the applet's paints.
            Method method = methods[m];
            FutureTask<Object> task = new FutureTask<Object>(() -> method.invoke(applet, args));
            EventQueue.invokeAndWait(task);
            try {
                Object result = task.get();
                return result == null ? null : result.toString();
            } catch (ExecutionException e) {
                throw (Exception) e.getCause().getCause();
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static void main(String[] args) throws Exception {
        AppletPage page = new AppletPage(args);
        page.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().length() == 0) {
                continue;
            }
            try {
                String result = page.call(line);
                if (result != null) {
                    out.println(result);
                }
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public String getParameter(String name) {
        return params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        if (frame != null) {
            frame.pack();
        }
    }
}
