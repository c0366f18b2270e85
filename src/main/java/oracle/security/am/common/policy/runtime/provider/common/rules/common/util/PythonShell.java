/*
 * Runs expressions with a Jython PythonInterpreter, which is seeded at construction with the
 * bindings ELShell staged and updated afterwards through setBinding.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.common.util;

import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;

import oracle.security.am.common.policy.runtime.provider.common.rules.jython.FactException;

import org.python.util.PythonInterpreter;

public class PythonShell extends ELShell {
	private PythonInterpreter mShell = null;

	public PythonShell() {

		HashMap<String, Object> bindings = getInitBindings();

		mShell = new PythonInterpreter();
		Set<String> keySet = bindings.keySet();
		for (String key : keySet) {
			mShell.set(key, bindings.get(key));
		}
	}

	@Override
	public Object evaluate(String str) {
		Object ret = null;
		// Any Throwable from the script is logged and swallowed, so a failing expression returns
		// null, which evaluateBool turns into false.
		try {
			ret = mShell.eval(str);
		} catch (Throwable e) {
			logger.log(Level.WARNING, "PythonInterpreter.eval(" + str + "):", e);
		} finally {
			if (logger.isLoggable(Level.FINEST))
				logger.log(
						Level.FINEST,
						"PythonInterpreter.eval(" + str + ") ==> (type:"
								+ ((ret == null) ? "null" : ret.getClass().getName()) + "; value:" + ret + ")");
		}
		return ret;
	}

	@Override
	protected void setBinding(String name, Object val) {
		mShell.set(name, val);
	}

	@Override
	public boolean validate(String script) throws FactException {
		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "PythonInterpreter.validate(" + script + ")");
		// Compiles and then executes the script, so its side effects on bindings persist. It never
		// returns false; a failure in either step surfaces as a FactException wrapping the cause.
		try {
			mShell.compile(script);
			mShell.eval(script);
			return true;
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Could not compile script :" + script);
			throw new FactException(e);
		}
	}
}
