/*
 * Builds an immutable PolicyChangeEvent from a journal event's data map. Each map in the "changes"
 * list becomes a ChangeRecord, the "type" string becomes the event type, and the journal's change
 * number becomes the change version. PolicyRuntimeImpl keys its event cache by that version and
 * keeps only the first event it handles for each version.
 */
package oracle.security.am.common.policy.runtime.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.event.PolicyChangeRecord;
import oracle.security.am.foundation.journal.Journal;
import oracle.security.am.foundation.journal.event.JournalEvent;

/**
 * Turns the journal's record of a policy store change into a PolicyChangeEvent.
 * The store records under "type" the kind of event and under "changes" one map
 * per changed object ("operation", "objectType", "objectId", "objectName").
 */
public class PolicyRuntimeUtil {

	private PolicyRuntimeUtil() {
	}

	public static PolicyChangeEvent getPolicyChangeEvent(JournalEvent event, Journal journal) {
		Map<String, Object> data = event.getData();
		List<PolicyChangeRecord> records = new ArrayList<PolicyChangeRecord>();
		// When "changes" is absent, the record list stays empty; an element that is not a map
		// throws ClassCastException as the loop reaches it.
		List<Map<String, Object>> changes = (List<Map<String, Object>>)data.get("changes");
		if (changes != null) {
			for (Map<String, Object> change : changes) {
				records.add(new ChangeRecord(change));
			}
		}
		// valueOf needs the exact constant name, so a missing "type" throws NullPointerException,
		// an unknown one throws IllegalArgumentException, and in both cases no event is returned.
		PolicyChangeEvent.PolicyChangeEventType type =
			PolicyChangeEvent.PolicyChangeEventType.valueOf((String)data.get("type"));
		// The context is a shallow copy of the whole data map, including "type" and "changes", so
		// later puts into the journal's map do not show in it.
		return new ChangeEvent(type, records, event.getChangeNumber(), new HashMap<String, Object>(data));
	}

	private static class ChangeEvent implements PolicyChangeEvent {
		private final PolicyChangeEventType type;
		private final List<PolicyChangeRecord> records;
		private final long version;
		private final Map<String, Object> context;

		ChangeEvent(PolicyChangeEventType type, List<PolicyChangeRecord> records, long version,
				Map<String, Object> context) {
			this.type = type;
			this.records = Collections.unmodifiableList(records);
			this.version = version;
			this.context = Collections.unmodifiableMap(context);
		}

		public PolicyChangeEventType getType() {
			return type;
		}

		public List<PolicyChangeRecord> getChangeRecords() {
			return records;
		}

		public long getChangeVersion() {
			return version;
		}

		public Map<String, Object> getChangeContext() {
			return context;
		}

		public String toString() {
			return "PolicyChangeEvent[" + type + " " + version + " " + records + "]";
		}
	}

	/**
	 * Reads each field from its change map at call time, so a key that is absent gives null.
	 */
	private static class ChangeRecord implements PolicyChangeRecord {
		private final Map<String, Object> change;

		ChangeRecord(Map<String, Object> change) {
			this.change = change;
		}

		public String getOperation() {
			return (String)change.get("operation");
		}

		public String getObjectType() {
			return (String)change.get("objectType");
		}

		public String getObjectId() {
			return (String)change.get("objectId");
		}

		public String getObjectName() {
			return (String)change.get("objectName");
		}

		public String toString() {
			return getOperation() + " " + getObjectType() + " " + getObjectName();
		}
	}
}
