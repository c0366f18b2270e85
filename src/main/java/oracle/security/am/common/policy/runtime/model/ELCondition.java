/*
 * A named condition whose type is always EL. It carries an ELScript that the constructor builds
 * from the script text and script type.
 */
package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

public class ELCondition implements Condition,Serializable
{
	private static final long serialVersionUID = 1L;
        private String name;
        private String description;
        private ELScript script;
    
        /**
         * @param script the actual script text
         */
        public ELCondition(String name, String description, ELScript.Type scriptType, String script)
        {
            this.name = name;
            this.description = description;
            // ELScript takes the text first and the type second, which is the reverse of this
            // constructor's argument order.
            this.script = new ELScript(script,scriptType);
        }

	@Override
	public Type getType() {
		
		return Condition.Type.EL;
	}

	@Override
	public String getName() {
		
		return name;
	}

	@Override
	public String getDescription() {
		
		return description;
	}

	public ELScript getScript()
	{
		return script;
	}

}
