import java.util.ArrayList;

// the state of every land for the whole quest, so that what happened there stays
// when the hero leaves and comes back.
class Plot {
    private ArrayList infoArr;

    public Plot() {
        // one state list for each environment type
        infoArr = new ArrayList();
        for (int i = 0; i <= Land.OUTSIDE_WILHELM; i++)
            infoArr.add(new ArrayList());

        // the pots lie in the basement
        getInfo(Land.HOUSE_BASEMENT).add(Integer.valueOf(1));
    }

    // returns the state list of the environment
    public ArrayList getInfo(int env) {
        return (ArrayList)infoArr.get(env);
    }
}
