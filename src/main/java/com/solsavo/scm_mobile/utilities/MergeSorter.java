/*
 * Sorts a range of an ArrayList of DetailRecord entries into ascending order, in place, using a
 * top-down merge sort. mergeSort halves the range, sorts each half recursively, then calls merge.
 * merge compares the numeric value of getMeterId when sortBy is "distance", or of getState when it
 * is "rate". The same list object is modified and returned.
 */
package com.solsavo.scm_mobile.utilities;

import app.model2.DetailRecord;

import java.util.ArrayList;

public class MergeSorter {
    String sortBy;
    public MergeSorter(String sortBy){
        this.sortBy=sortBy;
    }
    /**
     * Merges the sorted run starting at l_index (leftcount entries) with the sorted run right
     * after it (rightCount entries) into buffer V, then copies V back over the same positions.
     */
    private ArrayList merge(ArrayList entriesList , int l_index ,int leftcount ,int rightCount )
    {
        int n1=leftcount ;
        int n2=rightCount ;
        DetailRecord V[]=new DetailRecord[n1+n2];

        int i=0,j=0,k=0 ;
        while((i<n1)&&(j<n2)){

            DetailRecord current=(DetailRecord)entriesList.get(l_index+i);
            DetailRecord right=(DetailRecord)entriesList.get(l_index+n1+j);


            if (sortBy.equals("distance")){
                double nextdistance=0;
                // A value that does not parse as a number counts as 0, so such records sort ahead
                // of positive values.
                try{
                    nextdistance=Double.parseDouble(current.getMeterId());
                }catch (Exception e){

                }
                double rightdistance=0;
                try{
                    rightdistance=Double.parseDouble(right.getMeterId());
                }catch (Exception e){

                }

                // The comparison is strict less-than, so on equal keys the right-hand record is
                // taken first.
                if (nextdistance < rightdistance) {

                    V[k++] = (DetailRecord) entriesList.get(l_index + i++);
                } else
                    V[k++] = (DetailRecord) entriesList.get((l_index + n1) + j++);
            }
            if (sortBy.equals("rate")){
                double nextrate=0;
                try {
                    nextrate=Double.parseDouble(current.getState());
                }catch (Exception e){

                }

                double rightrate=0;
                try {
                    rightrate=Double.parseDouble(right.getState());
                }catch (Exception e){

                }

                if(nextrate<rightrate)
                {
                    V[k++]=(DetailRecord)entriesList.get(l_index+i++);
                }
                else
                    V[k++]=(DetailRecord)entriesList.get((l_index + n1)+j++);
            }

        }
        // Once one run is used up, the rest of the other run is already in order and is copied
        // over unchanged.
        while (i<n1) {V[k++]=(DetailRecord)entriesList.get(l_index+i++);}
        while (j<n2) {V[k++]=(DetailRecord)entriesList.get(l_index+n1+j++);}
        if ((n1+n2)>0){
            for(int index=0;index<(n1+n2);index++){
                entriesList.set((l_index+index),V[index]);
            }
        }
        return entriesList ;

    }
    /**
     * To sort a whole list, call mergeSort(list, 0, list.size()). Ranges of size 0 or 1 come back
     * untouched. For arrSize 5, the halves are 2 and 3.
     */
    public  ArrayList mergeSort(ArrayList entries,int leftindex,int arrSize)
    {
        if(arrSize>1)
        {
            int n1=arrSize /2 ;
            int n2=arrSize-n1 ;
            entries=mergeSort(entries,leftindex,n1);
            entries=mergeSort(entries,leftindex+n1,n2);
            entries = merge(entries,leftindex,n1,n2);
        }
        return entries ;
    }
}
