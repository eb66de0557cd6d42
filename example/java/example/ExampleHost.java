/*
 * An example that plays the Studio's part: it loads a configuration, asks the plug-in's XPath
 * functions for the validation states, shows the wizard page in a real SWT window and runs the
 * backend on Finish. It is not part of the plug-in.
 */
package example;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.solutions.tools4oem.preconfig.Backend;
import eb.tresos.solutions.tools4oem.preconfig.ModuleInformation;
import eb.tresos.solutions.tools4oem.preconfig.Page;
import eb.tresos.solutions.tools4oem.preconfig.xpath.XPathFunctions;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Usage: ExampleHost CONFIGURATION_FILE OUTPUT_FILE
 */
public class ExampleHost {
    /**
     * @param args the configuration file to load and the file to save the result to
     * @throws Exception if a step fails
     */
    public static void main(String[] args) throws Exception {
        // Exactly two arguments are needed: the configuration to load and the file to save to.
        // With any other count the usage is printed and the process exits with status 2 before
        // anything is loaded.
        if (args.length != 2) {
            System.err.println("Usage: ExampleHost CONFIGURATION_FILE OUTPUT_FILE");
            System.exit(2);
        }
        // The configuration must be loaded before the module name is read and the states are
        // printed, since both go through the loaded data model.
        ECUConfigContext.getInstance().load(Path.of(args[0]));
        System.out.println("Module: " + ModuleInformation.getInstance().moduleName);
        // The states are printed here and again after Finish, so the two listings can be compared
        // to see what the backend changed.
        printStates();

        Backend backend = new Backend();
        Page page = new Page();
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText(page.doGetTitle());
        shell.setLayout(new GridLayout(1, false));
        new Label(shell, SWT.WRAP).setText(page.doGetDescription());
        Composite pageArea = new Composite(shell, SWT.NONE);
        pageArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        pageArea.setLayout(new GridLayout(1, false));
        // The page gets the backend's memento. The checkbox choices the page records there are
        // what doRun reads when Finish is pressed.
        page.createControls(pageArea, backend.getMemento());

        Composite buttons = new Composite(shell, SWT.NONE);
        buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
        buttons.setLayout(new GridLayout(2, true));
        Button finish = new Button(buttons, SWT.PUSH);
        finish.setText("Finish");
        Button cancel = new Button(buttons, SWT.PUSH);
        cancel.setText("Cancel");
        shell.setDefaultButton(finish);
        // Finish runs the backend and saves. An exception from that is printed rather than thrown,
        // and the window closes either way, so a failed run still ends the event loop.
        finish.addListener(SWT.Selection, e -> {
            try {
                finish(backend, Path.of(args[1]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            shell.close();
        });
        // Cancel closes the window without calling the backend or saving, so the output file is
        // not written.
        cancel.addListener(SWT.Selection, e -> {
            System.out.println("Cancelled: nothing applied");
            shell.close();
        });

        shell.setSize(640, 480);
        shell.open();
        // This is the usual SWT event loop. It dispatches events and sleeps while the queue is
        // empty, until the shell is disposed by either button or by closing the window; only then
        // is the display disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    /**
     * Runs the backend once, then saves the configuration to the output file whether or not
     * anything was applied, and prints the flag states again.
     */
    private static void finish(Backend backend, Path output) throws Exception {
        List<APIOperationStatus> statuses = backend.doRun();
        // doRun returns null when neither category is ticked. A list, even an empty one, means the
        // run happened, and it holds one status per problem the run met.
        if (statuses == null) {
            System.out.println("Nothing was selected: nothing applied");
        } else {
            System.out.println("Applied, " + statuses.size() + " status(es):");
            for (APIOperationStatus status : statuses) {
                // IStatus.OK, CANCEL or any other severity falls to the default branch and prints
                // as OK.
                String severity = switch (status.getSeverity()) {
                case IStatus.ERROR -> "ERROR";
                case IStatus.WARNING -> "WARNING";
                case IStatus.INFO -> "INFO";
                default -> "OK";
                };
                System.out.println("  " + severity + ": " + status.getMessage());
            }
        }
        ECUConfigContext.getInstance().save(output);
        System.out.println("Saved to " + output);
        printStates();
    }

    /**
     * Asks the XPath functions about every requirement flag, as the Studio's XPath engine would, and
     * reports a flag for which a function fails on its own line.
     */
    private static void printStates() throws Exception {
        // Each flag sits at ConfigValidation/<check>/Required/<flag> or
        // ConfigValidation/<check>/Recommended/<flag>. The union of the two patterns under any
        // check container, for example /Can/ConfigValidation/BaudrateCheck/Required/Baudrate,
        // therefore selects every flag of the module.
        String module = "as:modconf('" + ModuleInformation.getInstance().moduleName + "')/ConfigValidation/*/";
        DCtxt root = ECUConfigContext.getInstance().getDCtxt();
        for (DCtxt flag : root.xpath.getAll(module + "Required/* | " + module + "Recommended/*")) {
            try {
                CurrentContext context = new CurrentContext(flag);
                List<String> states = new ArrayList<>();
                // The functions return Object, so Boolean.TRUE.equals counts a null or non-Boolean
                // result as false instead of failing on a cast. If several functions hold, the
                // flag lists several states.
                if (Boolean.TRUE.equals(XPathFunctions.isConfigValidationError(context, flag))) {
                    states.add("error");
                }
                if (Boolean.TRUE.equals(XPathFunctions.isConfigValidationWarning(context, flag))) {
                    states.add("warning");
                }
                if (Boolean.TRUE.equals(XPathFunctions.isDeviation(context, flag))) {
                    states.add("deviation");
                }
                if (Boolean.TRUE.equals(XPathFunctions.isInfo(context, flag))) {
                    states.add("info");
                }
                if (Boolean.TRUE.equals(XPathFunctions.isOk(context, flag))) {
                    states.add("ok");
                }
                // The rationale is asked for only when the flag has a COMMENTS attribute. An empty
                // COMMENTS="" still counts as present here and gets a rationale line.
                String rationale = flag.attr.getString("COMMENTS", null) == null ? ""
                        : "  rationale: " + XPathFunctions.getRationale(context, flag);
                System.out.println("  " + flag.getPath() + ": " + String.join(", ", states) + rationale);
            } catch (Exception e) {
                // The Studio reports a function that fails for one node at that node and goes on.
                System.out.println("  " + flag.getPath() + ": failed: " + e.getMessage());
            }
        }
    }
}
