// an item the hero carries.
class Item {
    private String name;

    public Item(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }
}
