package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps QueryData grouped by comparator equality, with groups ordered by ReverseComparator, so
 * iteration from the head yields the highest-ranked patterns first.
 */
public class QueryDataSortedList 
{
  private List<List<QueryData>> sortedList = null;
  private ReverseComparator<List> reverseComparator = null;

  /**
   * Constructor for class QueryDataSortedList.
   */
  public QueryDataSortedList() 
  {
    sortedList = new LinkedList<List<QueryData>>();
    reverseComparator = new ReverseComparator<List>();
  }

  /**
   * Adds the specified QueryData object to the list in the appropriate
   * sorted order (based on reverse sort of QueryData objects).
   * Objects that compare as equal are grouped in the same inner list.
   * 
   * @param e QueryData object to add to the list
   */
  public void add(QueryData e) 
  {
    List<QueryData> list = new ArrayList<QueryData>();
    list.add(e);
    // A one-element wrapper list is needed because the comparator reads only element 0 of each
    // group. binarySearch on a LinkedList walks nodes, so each add costs linear time.
    int index = Collections.binarySearch(sortedList, list, reverseComparator);
    // A hit means an equal group exists and e joins it, leaving group order unchanged.
    if(index >= 0)
    {
      list = sortedList.remove(index);
      list.add(e);
      sortedList.add(index, list);
    }
    else
    {
      // binarySearch returns -(insertion point) - 1, so an index of -3 inserts at position 2.
      sortedList.add(-1 - index, list);
    }
  }

  /**
  * @return  iterator over the elements in this list in descending order.
  */
  public Iterator<List<QueryData>> descendingIterator() 
  {
    // The list is already stored in reverse order, so a plain forward iterator gives the
    // descending order.
    return sortedList.iterator();
  }
  
  /*
   * INNER CLASS:
   */
  public class ReverseComparator<E> implements Comparator<E>
  {
    // Initialize child query comparators.
    private Comparator<QueryParamsData> queryParamsComparator = 
      new QueryParamsComparator<QueryParamsData>();
    private Comparator<QueryStringData> queryStringComparator = 
      new QueryStringComparator<QueryStringData>();

    @Override
    public int compare(E o1, E o2)
    {
      // Each group is non-empty, so element 0 always exists. The cast assumes callers only compare
      // lists of QueryData.
      QueryData e1 = ((List<QueryData>)o1).get(0);
      QueryData e2 = ((List<QueryData>)o2).get(0);
      int result = 0;
      if (e1 instanceof QueryParamsData)
      {
        if (e2 instanceof QueryParamsData)
        {
          // Reverse order: compare the second against the first.
          result = queryParamsComparator.compare((QueryParamsData)e2, (QueryParamsData)e1);
        }
        else
        {
          // Query parameter data sorts after any other query data.
          result = 1;
        }        
      }
      else
      {
        // Any e1 that is not QueryParamsData is cast to QueryStringData when e2 is one, so a third
        // QueryData type would throw ClassCastException here.
        if (e2 instanceof QueryStringData)
        {
          // Reverse order: compare the second against the first.
          result = queryStringComparator.compare((QueryStringData)e2, (QueryStringData)e1);
        }
        else
        {
          // Any other query data sorts before query parameter data.
          result = -1;
        }  
      }    
      return result;
    } 
  }   
}
