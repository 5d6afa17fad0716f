Interviews:
	Glinda -> glinda4
	Dorothy -> dorothy4
Article:
article4
Description:
The girl from Kansas has set out for the West with a scarecrow, a tin man and a lion.
